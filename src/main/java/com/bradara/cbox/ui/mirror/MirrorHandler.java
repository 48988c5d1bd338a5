/*
 * Main-thread handler for the mirror screen that acts on message codes: 22 forwards a DeviceEvent
 * to CBoxUtils, 103 hides the loading panel, 104 and 105 show the reach-end message and close the
 * screen, and 107 restarts the session.
 */
package com.bradara.cbox.ui.mirror;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bradara.cbox.R;
import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.ToastUtil;

final class MirrorHandler extends Handler{

	private MirrorScreenActivity activity;

	MirrorHandler(MirrorScreenActivity screenActivity) {
		super();
		activity = screenActivity;
	}

	 @Override
	public void handleMessage(Message msg) {
	  super.handleMessage(msg);
	  switch (msg.what) {
	  case 22: { // dms state change
			// Code 22 messages come from MirrorStateListener, which stores the event under
			// "dms_state"; a missing key gives a null event.
			Bundle b = msg.getData();
			DeviceEvent event = (DeviceEvent) b.getSerializable("dms_state");
			CBoxUtils.handleVimeEvent(activity,event);
			break;
		}
	    case 103: // loading finished
	    	activity.loadingLayout.setVisibility(View.GONE);
	    	break;
	    case 104: // playback reached the end
	    	ToastUtil.showToast(activity, R.string.multi_media_player_reach_end);
	    	activity.finish();
	    	break;
	    case 105:
	    	Toast.makeText(activity, activity.getResources().getString(R.string.multi_media_player_reach_end), Toast.LENGTH_LONG).show();
	    	activity.finish();
	    	break;
		// The restart runs only when CBoxUtils.debug is set; otherwise code 107 is ignored.
		case 107: // loading error, restart the session
			try{
				if(CBoxUtils.debug){
					activity.loadingLayout.setVisibility(View.VISIBLE);
					activity.mirrorSession.stop();
					activity.mirrorSession.start();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		default:
		}
	 }
	}
