/*
 * Drives the slideshow: each time its 10 seconds run out it moves one image in the last chosen
 * direction and then starts the play timer again, so it repeats until cancelled.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.CountDownTimer;

final class PlayTimer extends CountDownTimer {

	final ImageGalleryActivity activity;

	PlayTimer(ImageGalleryActivity activity) {
		super(10000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {

		// Direction 3 goes forward and 4 back, as GalleryFlingListener sets them; any other value
		// moves nothing, but the timer still restarts.
		if (activity.direction == 3) {
			activity.showNext();
		}

		if (activity.direction == 4) {
			activity.showPrevious();
		}

		activity.playTimer.start();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		String message = " playTimer ... " + millisUntilFinished;
	}
}
