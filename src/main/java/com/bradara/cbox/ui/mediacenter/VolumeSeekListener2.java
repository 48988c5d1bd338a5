/*
 * Sets the music stream volume (stream 3) to the seek bar value on every change, whether or not
 * the user moved it, and passes flag 0, so no system volume UI is requested.
 */
package com.bradara.cbox.ui.mediacenter;

import android.widget.SeekBar;

final class VolumeSeekListener2 implements SeekBar.OnSeekBarChangeListener {

	final AudioPlayerActivity activity;

	VolumeSeekListener2(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.audioManager.setStreamVolume(3, progress, 0);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
