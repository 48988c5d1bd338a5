/*
 * Completion callback for MultiAndroidPlayer's MediaPlayer; it only logs, and neither restarts
 * playback nor notifies the state listener.
 */
package com.bradara.cbox.services.stream;

import android.media.MediaPlayer;

import com.bradara.cbox.util.Logger;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

	final MultiAndroidPlayer owner;

	CompletionListener(MultiAndroidPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		Logger.log("MultiAndroidPlayer", "onCompletion...");
	}
}
