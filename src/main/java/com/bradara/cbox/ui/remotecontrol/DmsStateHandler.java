/*
 * Runs on the thread that creates it, which is RemoteControlActivity.onCreate; a message with code
 * 22 carries a DeviceEvent under "dms_state", which is handed with the activity to
 * CBoxUtils.handleVimeEvent.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.os.Handler;
import android.os.Message;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.util.CBoxUtils;

import java.io.Serializable;

final class DmsStateHandler extends Handler {
	final RemoteControlActivity activity;

	DmsStateHandler(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 22:
			// Any other message code falls through and is ignored.
			Serializable serializable = msg.getData().getSerializable("dms_state");
			CBoxUtils.handleVimeEvent(this.activity, (DeviceEvent) serializable);
			break;
		}
	}
}
