package com.bradara.cbox.ui.remotecontrol;

import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.Logger;

final class DmsStatusListener implements DmsChangeListener{

	final RemoteControlFragmentActivity activity;
	
	DmsStatusListener(RemoteControlFragmentActivity activity){
		this.activity=activity;
	}
	
	/**
	 * Runs when the device connection changes. It logs, then passes the activity's
	 * connectionManager to updateConnectionFlag.
	 */
	@Override
	public final void onDmsChanged() {
		Logger.log("RemoteControlActivity", "onDmsDeviceConnectStatusChanged......");
	    activity.updateConnectionFlag(activity.connectionManager);
	}
}
