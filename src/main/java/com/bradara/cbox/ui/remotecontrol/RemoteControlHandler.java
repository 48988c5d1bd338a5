/*
 * Dispatches the fragment activity's messages by msg.what. Message 22 carries a DeviceEvent under
 * "dms_state" and passes it to CBoxUtils.handleVimeEvent; message 11 makes the requested
 * orientation match the current tab.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.util.CBoxUtils;

final class RemoteControlHandler extends Handler{

	final RemoteControlFragmentActivity activity;
	
	RemoteControlHandler(RemoteControlFragmentActivity activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		switch(msg.what)
		{
			// DMS state change
			case 22:
			{
				Bundle data = msg.getData();
				DeviceEvent evt = (DeviceEvent) data.getSerializable("dms_state");
				CBoxUtils.handleVimeEvent(activity, evt);
				break;
			}
			// orientation change; tab 2 is the game tab
			case 11:
			{
				
				// Only a fixed landscape or portrait request is flipped, and any other requested
				// orientation is left alone. Example: on tab 0 with landscape requested, it
				// becomes portrait.
				if(activity.currentTab != 2){
					if(activity.getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
			    }else{
					if(activity.getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				}
				break;
			}
		}
	}
}
