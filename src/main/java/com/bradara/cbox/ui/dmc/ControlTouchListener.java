/*
 * Gives the transport buttons pressed images by switching to a focus drawable on touch-down and
 * back to an unfocus drawable on touch-up. Returning false leaves the event unconsumed, so the
 * click listener still fires.
 */
package com.bradara.cbox.ui.dmc;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.bradara.cbox.R;

final class ControlTouchListener implements OnTouchListener {
	final DMCControllActivity activity;

	ControlTouchListener(DMCControllActivity activity2) {
		this.activity=activity2;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {

		case R.id.image_previous:
			// Action 0 is ACTION_DOWN and 1 is ACTION_UP. A cancelled touch matches neither, so
			// the focus image stays.
			if (event.getAction() == 0) {
				activity.previousButton.setImageResource(R.drawable.preview_focus);
			}
			if (event.getAction() == 1) {
				activity.previousButton.setImageResource(R.drawable.preview_unfocus);
			}
			break;
		case R.id.image_play:
			Log.i("DMCControllActivity", " mFocusListener ... 1 ");
			// The play/pause choice uses the state before the click listener toggles it. The
			// click, which runs after touch-up, then sets the icon for the new state.
			if (activity.player.isPlaying()) {
				if (event.getAction() == 0) {
					activity.playButton.setImageResource(R.drawable.pause_focus);
				}
				if (event.getAction() == 1) {
					activity.playButton.setImageResource(R.drawable.pause_unfocus);
				}

			} else {
				if (event.getAction() == 0) {
					activity.playButton.setImageResource(R.drawable.play_focus);
				}
				if (event.getAction() == 1) {
					activity.playButton.setImageResource(R.drawable.play_unfocus);

				}

			}
			break;
		case R.id.image_stop:
			if (event.getAction() == 0) {
				activity.stopButton.setImageResource(R.drawable.stop_focus);
			}
			if (event.getAction() == 1) {
				activity.stopButton.setImageResource(R.drawable.stop_unfocus);
			}
			break;
		case R.id.image_next:
			if (event.getAction() == 0) {
				activity.nextButton.setImageResource(R.drawable.next_focus);
			}
			if (event.getAction() == 1) {
				activity.nextButton.setImageResource(R.drawable.next_unfocus);
			}
		
			break;
		}
		return false;
	}

}
