package com.bradara.cbox.ui.mediacenter;

import android.view.View;

final class MuteToggleListener2 implements View.OnClickListener {

	final AudioPlayerActivity activity;

	MuteToggleListener2(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	// stream 3 is AudioManager.STREAM_MUSIC
	@Override
	public final void onClick(View view) {
		// When userSeeking is false, this saves the current volume and sets it to 0. The next click
		// restores the saved volume.
		if (!activity.userSeeking) {
			activity.currentVolume = activity.audioManager.getStreamVolume(3);
			activity.audioManager.setStreamVolume(3, 0, 0);
			activity.userSeeking = true;
		} else {
			activity.audioManager.setStreamVolume(3, activity.currentVolume, 0);
			activity.userSeeking = false;
		}
	}
}
