/*
 * Consumes every touch on the function key bar, so touches on its background go no further.
 */
package com.bradara.cbox.services.mirror;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {
	final KeyBarController owner;

	NoopTouchListener(KeyBarController controller) {
		this.owner = controller;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
