/*
 * Wraps each control event in a message for the activity's handler, so the event is processed from
 * the handler's queue instead of inside this callback.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class DmsStateListener implements ControlListener{

	final RemoteControlFragmentActivity activity;
	
	DmsStateListener(RemoteControlFragmentActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onEvent(DeviceEvent e) {
		Log.i("RemoteControlActivity", " dmsstate change... ");
    	Message msg = new Message();
    	// handled by RemoteControlHandler as a DMS state change
    	msg.what = 22;
    	Bundle b = new Bundle();
    	// The key "dms_state" must match the one RemoteControlHandler reads with getSerializable.
    	// putSerializable accepts the event only because DeviceEvent is Serializable.
    	b.putSerializable("dms_state", e);
    	msg.setData(b);
    	activity.handler.sendMessage(msg);
	}

}
