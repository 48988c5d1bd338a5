/*
 * Touch listener on the main ViewPager that logs an empty message and returns false, so the event
 * is not consumed and the pager still handles swipes.
 */
package com.bradara.cbox.ui;

import android.view.MotionEvent;
import android.view.View;

import com.bradara.cbox.util.Logger;

final class MainTouchListener
	implements android.view.View.OnTouchListener
{

	final CBoxMainActivity activity;

	MainTouchListener(CBoxMainActivity cboxmainactivity)
	{
		activity = cboxmainactivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		Logger.info("com.bradara.cbox.ui.CBoxMainActivity", "");
		return false;
	}
}
