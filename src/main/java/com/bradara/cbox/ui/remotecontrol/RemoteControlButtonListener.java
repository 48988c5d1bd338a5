/*
 * Touch handler for an image button on RemoteControlActivity: pressing it swaps the button's
 * background, and lifting the finger finishes the activity. setButton must run before any touch
 * arrives, because the button starts as null and the resulting exception is only logged through
 * RemoteControlActivity.logger.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;

final class RemoteControlButtonListener implements View.OnTouchListener
{
	final RemoteControlActivity activity;
	private ImageButton button;
	RemoteControlButtonListener(RemoteControlActivity activity){
		this.activity=activity;
		this.button = null;
	}
	
	public final void setButton(final ImageButton button)
    {
        this.button = button;
    }
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) 
	{
	    try{
	    	switch (event.getAction()) 
	        {
		        case MotionEvent.ACTION_DOWN:
		        {
		        	button.setBackgroundResource(R.drawable.remotecontrolbackmenu01);
		        	break;
		        }
		        
		        case MotionEvent.ACTION_UP:
		        {
		        	activity.finish();
		        	break;
		        }
	        }
         }catch(Exception e){
		 	    Logger.log("RemoteControlActivity", "ButtonListener.onTouch......" + e);
	            RemoteControlActivity.logger.error(e);
	    }
		
		// Returning true for the down event is what makes the view deliver the later up event,
		// which finishes the activity.
		return true;		
	}
}
