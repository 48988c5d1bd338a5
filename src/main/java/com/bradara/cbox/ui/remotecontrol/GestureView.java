/*
 * Linear layout that routes every touch event through a GestureDetector and only logs what it
 * recognises, with double-tap callbacks going to GestureLogListener.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class GestureView extends LinearLayout implements GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;

	public GestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The detector calls back into this view's own OnGestureListener methods below.
		gestureDetector = new GestureDetector(context, this);
		gestureDetector.setOnDoubleTapListener(new GestureLogListener(this));
	}

	@Override
	public final boolean onDown(MotionEvent arg0) {
		Log.i("GestureView", "onDown");
		// onTouchEvent returns the detector's result, so true here marks ACTION_DOWN as handled,
		// and Android then keeps sending the rest of that gesture to this view.
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		Log.i("GestureView", "onFling");
		// Returning false leaves the fling unconsumed, and the detector passes that result back
		// through onTouchEvent.
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent arg0) {
		Log.i("GestureView", "onLongPress");
	}

	@Override
	public final boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		Log.i("GestureView", "onScroll");
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent arg0) {
		Log.i("GestureView", "onShowPress");
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent arg0) {
		Log.i("GestureView", "onSingleTapUp");
		return false;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		// Returns only what the detector reports; LinearLayout's own touch handling is not called.
		return gestureDetector.onTouchEvent(ev);
	}
}
