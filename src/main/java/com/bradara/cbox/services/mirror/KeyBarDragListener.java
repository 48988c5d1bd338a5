/*
 * Moves the key bar vertically while dragging is armed, keeping it fully on screen, and does
 * nothing otherwise. The screen height, bar height and starting Y are read lazily on the first
 * event of each drag. Each move then shifts the bar by the change in raw Y, and lifting the finger
 * ends the drag.
 */
package com.bradara.cbox.services.mirror;

import android.view.MotionEvent;
import android.view.View;

import com.bradara.cbox.util.Logger;

final class KeyBarDragListener implements View.OnTouchListener {
	final KeyBarController owner;
	/**
	 * Zero marks that no drag is in progress; ACTION_UP resets it so the next drag measures from
	 * its own first touch.
	 */
	private float lastRawY = 0;
	private int screenHeight = 0;
	private int viewHeight = 0;

	KeyBarDragListener(KeyBarController controller) {
		this.owner = controller;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Logger.debug("KeyUtil", "onTouch......");
		boolean isOK = false;
		if (this.owner.dragEnabled) {
			Logger.debug("KeyUtil", "onTouch......event:" + event.getAction());
			if (screenHeight == 0 || viewHeight == 0 || lastRawY == 0) {
				screenHeight = this.owner.keyBarLayout.getContext()
						.getResources().getDisplayMetrics().heightPixels;
				viewHeight = this.owner.keyBarLayout.getHeight();
				lastRawY = event.getRawY();
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int dy = (int)(event.getRawY() - lastRawY);
				float top = this.owner.keyBarLayout.getY() + dy;
				Logger.debug("KeyUtil",
						"mLinearLayout.getY():"
								+ this.owner.keyBarLayout.getY());
				Logger.debug("KeyUtil", "lastY is :" + lastRawY);
				Logger.debug("KeyUtil", "event.getRawY() is :" + event.getRawY());
				Logger.debug("KeyUtil", "dy is :" + dy);
				Logger.debug("KeyUtil", "top is :" + top);
				if (top < 0) {
					top = 0;
				}
				// Example: screen 1920, bar 300 and a computed top of 1700 gives 1620, so the
				// bar's bottom stays at the screen edge.
				if (top + this.viewHeight > this.screenHeight) {
					top = this.screenHeight - this.viewHeight;
				}
				this.lastRawY = event.getRawY();
				this.owner.keyBarLayout.setY(top);
				this.owner.keyBarLayout.postInvalidate();
				break;
			// While dragging, every other event is consumed, but the release returns false so it
			// still reaches the view's own handling.
			case MotionEvent.ACTION_UP:
				this.owner.dragEnabled = false;
				this.lastRawY = 0;
				
				Logger.debug("KeyUtil", "onTouch......---------------------------------");
				return false;
			}
			isOK = true;
		}
		return isOK;
	}
}
