/*
 * Touch listener that GuideHelper attaches to the guide overlay while the overlay is shown.
 */
package com.bradara.cbox.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击侦听
 *
 */
final class GuideTouchListener implements View.OnTouchListener {
	
	final GuideHelper guide;
	
	GuideTouchListener(GuideHelper guide) {
		this.guide = guide;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch landing on the overlay, so none is passed on while
		// the guide is visible.
		return true;
	}
	
}
