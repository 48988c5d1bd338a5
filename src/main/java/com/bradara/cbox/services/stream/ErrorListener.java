/*
 * Error callback for MultiAndroidPlayer's MediaPlayer; returning false marks errors unhandled, so
 * Android's MediaPlayer then invokes the completion listener.
 */
package com.bradara.cbox.services.stream;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {

	final MultiAndroidPlayer owner;

	ErrorListener(MultiAndroidPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		return false;
	}
}
