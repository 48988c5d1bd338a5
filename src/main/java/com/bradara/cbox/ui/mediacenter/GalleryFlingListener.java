/*
 * Turns horizontal flings in the image gallery into manual navigation: every fling stops the idle
 * and play timers, and a long enough swipe records the slideshow direction and moves one image.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GalleryFlingListener extends
		GestureDetector.SimpleOnGestureListener {

	final ImageGalleryActivity activity;

	GalleryFlingListener(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onFling(MotionEvent start,
			MotionEvent end, float velocityX, float velocityY) {
		activity.idleTimer.cancel();
		activity.playTimer.cancel();
		float distance = end.getX() - start.getX();
		// Only swipes over 120 px count: x from 100 to 300 gives 200, so direction 4 and the
		// previous image; a 100 px swipe only stops the timers.
		if (distance > 120.0F) {
			activity.direction = 4;
			activity.showPrevious();
		} else if (distance < -120.0F) {
			activity.direction = 3;
			activity.showNext();
		}
		// Returns true for every fling, short ones included, so the gesture is reported as
		// consumed.
		return true;
	}
}
