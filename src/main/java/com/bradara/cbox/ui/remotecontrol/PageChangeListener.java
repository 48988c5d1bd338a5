package com.bradara.cbox.ui.remotecontrol;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class PageChangeListener implements ViewPager.OnPageChangeListener{

	final RemoteControlFragmentActivity activity;
	
	PageChangeListener(RemoteControlFragmentActivity activity)
	{
		this.activity=activity;
	}

	// scroll state changed
	@Override
	public final void onPageScrollStateChanged(int arg0) 
	{
		Log.i("RemoteControlActivity", "onPageScrollStateChanged");
	}

	// page scrolled
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2)
	{
        Log.i("RemoteControlActivity", "onPageScrollStateChanged");
	}
	
	// page selected
	@Override
	public final void onPageSelected(int arg0) 
	{
        Log.i("RemoteControlActivity", "onPageSelected");        
        // Only page selection is forwarded, with the selected index going to selectTab. The
        // scroll callbacks just log.
        activity.selectTab(arg0);
	}

}
