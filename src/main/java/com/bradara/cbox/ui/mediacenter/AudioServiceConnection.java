package com.bradara.cbox.ui.mediacenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bradara.cbox.services.mediacenter.AudioBinder;

/**
 * Gives AudioPlayerActivity the AudioService it is bound to, so its exit can stop the player.
 */
final class AudioServiceConnection implements ServiceConnection {

	final AudioPlayerActivity activity;

	AudioServiceConnection(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		activity.audioService = ((AudioBinder) binder).service;
		activity.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.audioService = null;
		activity.serviceBound = false;
	}
}
