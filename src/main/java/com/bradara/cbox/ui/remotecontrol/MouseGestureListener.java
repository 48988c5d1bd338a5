/*
 * Turns taps on the mouse screen into remote mouse actions through MouseActivity's shared fields
 * and sender. A confirmed single tap sends a left-button down at once and posts the matching up
 * 200 ms later. A double tap sets touchActive, clears clickEnabled and seeds the last and current
 * coordinates from the touch point; its release posts ControlLeftUpTask after 130 ms. Every
 * callback returns false.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bradara.cbox.sensor.MouseItem;
import com.bradara.cbox.services.remote.SendException;
import com.bradara.cbox.services.input.model.MouseButtonAction;
import com.bradara.cbox.services.input.model.MouseStatus;

final class MouseGestureListener implements GestureDetector.OnDoubleTapListener {

	final MouseActivity activity;
	
	MouseGestureListener(MouseActivity activity){
		this.activity=activity;
	}
	@Override
	public final boolean onDoubleTap(MotionEvent evt) 
	{
		Log.i("MouseActivity", " onDoubleTap ACTION_DOWN ");
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent evt) 
	{
		// onDoubleTapEvent receives the down, move and up events of the second tap; only the down
		// and the up are acted on.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("MouseActivity", " onDoubleTapEvent ACTION_DOWN ");
			activity.touchActive = true;
			activity.clickEnabled  = false;
			activity.lastX = evt.getX();
			activity.lastY = evt.getY();
			activity.currentX = evt.getX();
			activity.currentY = evt.getY();

		}
		if (evt.getAction() == MotionEvent.ACTION_UP) {
			Log.i("MouseActivity", " onDoubleTapEvent ACTION_UP ");
			activity.handler.postDelayed(new ControlLeftUpTask(this), 130);
		}
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent evt) {
		// GestureDetector passes onSingleTapConfirmed the down event of the tap, so this branch
		// runs for each confirmed single tap.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("MouseActivity", " onSingleTapConfirmed ACTION_DOWN ");
			Log.i("MouseActivity", "onDown");
			Log.i("MouseActivity", "x = " + evt.getX());
			Log.i("MouseActivity", "y = " + evt.getY());
			try {
				MouseItem clientMouseItem = new MouseItem(0, 0,
						MouseButtonAction.MOUSE_LEFT_KEY_ACTION.getValue(), MouseStatus.MOUSE_STATUS_DOWN
								.getValue());
				// A SendException here is only printed and the delayed up is still posted, so a
				// failed down can be followed by an up.
				activity.mouseSender.sendMouseEvent(clientMouseItem);
			} catch (SendException e) {
				e.printStackTrace();
			}
			Log.i("MouseActivity", " onSingleTapConfirmed ACTION_UP ");
			Log.i("MouseActivity", "onSingleTapUp");
			
			// The up is posted 200 ms on rather than slept for, so the main thread stays free.
			activity.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						MouseItem clientMouseItem = new MouseItem(0, 0,
								MouseButtonAction.MOUSE_LEFT_KEY_ACTION.getValue(), MouseStatus.MOUSE_STATUS_UP
										.getValue());
						activity.mouseSender.sendMouseEvent(clientMouseItem);
					} catch (SendException e) {
						e.printStackTrace();
					}
				}
			}, 200);
			

		}

		if (evt.getAction() == MotionEvent.ACTION_UP) {

		} else {

		}
		return false;
	}

}
