/*
 * Logs each touch on the video surface and returns false, so the event is not consumed and the
 * view's normal touch handling still runs.
 */
package com.bradara.cbox.services.mediacenter;

import android.view.MotionEvent;
import android.view.View;

import com.bradara.cbox.util.Logger;

final class VideoTouchListener implements View.OnTouchListener {
	final VideoController owner;
	
	VideoTouchListener(VideoController videoController) {
		this.owner = videoController;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		Logger.log("VideoPlayer", "onTouch..." + paramView);
		return false;
	}

}
