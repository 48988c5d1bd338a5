/*
 * Touch listener for the guide layouts; returning true consumes every touch, so touches on a shown
 * guide stop there.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.view.MotionEvent;
import android.view.View;

final class GuideTouchListener implements android.view.View.OnTouchListener {

	final RemoteControlGuide guide;
	
	GuideTouchListener(RemoteControlGuide guide){
		this.guide=guide;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
