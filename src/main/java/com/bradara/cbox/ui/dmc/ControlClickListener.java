/*
 * Routes taps on the remote-control buttons, matched by view id, to the activity's DmcController
 * and button images. Back and stop both stop playback and close the screen, and play toggles
 * between pause and resume based on the controller's current state.
 */
package com.bradara.cbox.ui.dmc;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.bradara.cbox.R;

final class ControlClickListener implements OnClickListener {

	final DMCControllActivity activity;
	ControlClickListener(DMCControllActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Log.i("DMCControllActivity", "back");
			activity.player.stop();
			activity.finish();
			break;
		case R.id.image_previous:
			activity.onPreviousClick(v);
			break;
		case R.id.image_play:
			// The icon is swapped before the command, so the button shows what the next tap will
			// do.
			if (activity.player.isPlaying()) {
				activity.playButton.setImageResource(R.drawable.play_unfoces);//暂停播放，按钮显示播放图标
				activity.player.pause();
			} else {
				activity.playButton.setImageResource(R.drawable.pause_unfocus);//恢复播放，按钮显示暂停图标
				activity.player.resume();
			}
			break;
		case R.id.image_stop:
			Log.i("DMCControllActivity", "image_stop");
			activity.player.stop();
			activity.finish();
			break;
		case R.id.image_next:
			activity.player.onNextClick();
			break;
		case R.id.image_silent:
			activity.player.mute();
			break;
		}
	}

}
