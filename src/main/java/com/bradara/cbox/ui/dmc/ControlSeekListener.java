/*
 * Turns seek-bar changes into controller calls. User drags on seekBar1 seek playback and on
 * seekBar2 set the volume. Changes made in code to the volume bar, such as the handler's volume
 * updates, sync the mute state instead.
 */
package com.bradara.cbox.ui.dmc;

import android.util.Log;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.bradara.cbox.R;

final class ControlSeekListener implements OnSeekBarChangeListener {
	final DMCControllActivity activity;
	ControlSeekListener(DMCControllActivity actvity) {
		this.activity=actvity;
	}

	public void onProgressChanged(SeekBar mSeekBar, int progress,
			boolean fromUser) {

		if (fromUser) {
			switch (mSeekBar.getId()) {
			case R.id.seekBar1:
				activity.player.seekTo(progress);
				break;
			case R.id.seekBar2:
				activity.player.setVolume(progress);
				break;

			default:
				break;
			}

		} else {
			switch (mSeekBar.getId()) {
			case R.id.seekBar1:
				break;
			case R.id.seekBar2:
				// For example, an update that sets progress 0 marks the player muted, and any
				// other value unmutes it.
				boolean muted = (progress == 0) ;
				activity.player.setMuted( muted);
				activity.player.updateMute(muted);
				break;

			default:
				break;
			}

		}

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.i("DMCControllActivity", " onStartTrackingTouch ");

	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.i("DMCControllActivity", " onStopTrackingTouch ");

	}

}
