/*
 * Handles remote-control events for the mirror screen. An "easyControl_Change" event with data is
 * compared first with the player's state and then with the permit marker, and either match posts a
 * toast to the UI thread and closes the screen. Any other event is wrapped in a code 22 message
 * with the event under "dms_state" and sent to uiHandler for MirrorHandler. Exceptions are logged
 * through the activity's log4j logger.
 */
package com.bradara.cbox.ui.mirror;

import android.os.Bundle;
import android.os.Message;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class MirrorStateListener implements ControlListener {

	private MirrorScreenActivity activity;

	MirrorStateListener(MirrorScreenActivity screenActivity) {
		super();
		activity = screenActivity;
	}

	@Override
	public void onEvent(DeviceEvent event) {
		try{
        	if(event.getName()!=null&&event.getData()!=null&&"easyControl_Change".equals(event.getName())){
        		String newAddress = event.getData();
        		// Checked before the permit marker, so when the player state equals that marker
        		// the permit notice wins.
        		if(newAddress.equals(activity.mirrorSession.getPlayer().getState())){
        			// Toasts are posted with runOnUiThread so they run on the main thread
        			// whichever thread delivers the event.
        			activity.runOnUiThread(new PermitNoticeRunnable(activity));
        			activity.finish();
        		} else if(newAddress.equals("MIRROR://PERMIT")){
        			activity.runOnUiThread(new UserNotifyRunnable(activity));
        			activity.finish();
        		}
        	} else {
        		 // Reached for events without a name or data and for any other event name; a
        		 // change event with unmatched data is ignored.
        		 Message msg1 = new Message();
        		   msg1.what=22;
        		   Bundle data = new Bundle();
        		   data.putSerializable("dms_state",event);
        		   msg1.setData(data);
        		   activity.uiHandler.sendMessage(msg1);
        	}
		}catch(Exception e){
			MirrorScreenActivity.LOG.error(e);
		}
	}
}
