/*
 * On prepare, it cancels the error timeout so that it cannot fire once playback starts, then
 * starts the player and reports video output ready to any state listener.
 */
package com.bradara.cbox.services.stream;

import android.media.MediaPlayer;

import com.bradara.cbox.util.Logger;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

	final MultiAndroidPlayer owner;

	PreparedListener(MultiAndroidPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.log("MultiAndroidPlayer", "onPrepared...");
		owner.cancelRestart();
		owner.mediaPlayer.start();
		if (owner.stateListener != null) {
			owner.stateListener.onVoutReady();
		}
	}
}
