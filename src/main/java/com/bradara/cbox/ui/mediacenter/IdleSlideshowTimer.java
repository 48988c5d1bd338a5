/*
 * Counts down 30 seconds in one-second ticks and, when it runs out, starts the activity's play
 * timer, which then advances the slideshow.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.CountDownTimer;

final class IdleSlideshowTimer extends CountDownTimer {

	final ImageGalleryActivity activity;

	IdleSlideshowTimer(ImageGalleryActivity activity) {
		super(30000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.playTimer.start();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		String message = " timer ... " + millisUntilFinished;
	}

}
