/*
 * Implements all three animation callbacks as no-ops, so attaching it gives an animation a
 * listener that reacts to no start, repeat or end event.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {

	final ImageGalleryActivity activity;

	EmptyAnimationListener(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
