/*
 * Double-tap listener for GestureView that only logs each callback under the tag "test". Every
 * method returns false, so no tap is reported as consumed.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureLogListener implements GestureDetector.OnDoubleTapListener {

	final GestureView gestureView;
	
	GestureLogListener(GestureView gestureView){
		this.gestureView=gestureView;
	}
	
	@Override
	public final boolean onDoubleTap(MotionEvent arg0) 
	{
		Log.v("test", "onDoubleTap");
		return false;
		}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) 
	{
		Log.v("test", "onDoubleTapEvent");
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		Log.v("test", "onSingleTapConfirmed");
		return false;
	}
}
