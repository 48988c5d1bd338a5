package com.bradara.cbox.ui.remotecontrol;

import android.support.v4.view.bo;
import android.util.Log;

final class PageChangeListener implements bo{

	final RemoteControlFragmentActivity activity;
	
	PageChangeListener(RemoteControlFragmentActivity activity)
	{
		this.activity=activity;
	}

	// scroll state changed
	@Override
	public final void b(int arg0) 
	{
		Log.i("RemoteControlActivity", "onPageScrollStateChanged");
	}

	// page scrolled
	@Override
	public final void a(int arg0, float arg1)
	{
        Log.i("RemoteControlActivity", "onPageScrollStateChanged");
	}
	
	// page selected
	@Override
	public final void a(int arg0) 
	{
        Log.i("RemoteControlActivity", "onPageSelected");        
        // Only page selection is forwarded, with the selected index going to access$100. The
        // scroll callbacks just log.
        RemoteControlFragmentActivity.access$100(activity,arg0);
	}

}
