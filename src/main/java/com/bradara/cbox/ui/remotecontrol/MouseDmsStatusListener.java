/*
 * On each DMS connection change it logs, then finishes MouseActivity once the connection manager
 * reports no DMS device. Otherwise the screen stays open.
 */
package com.bradara.cbox.ui.remotecontrol;

import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.Logger;

final class MouseDmsStatusListener implements DmsChangeListener{

	final MouseActivity activity;
	
	MouseDmsStatusListener(MouseActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onDmsChanged() {
		Logger.log("MouseActivity", "onDmsDeviceConnectStatusChanged......");
		if(!activity.connectionManager.hasDmsDevice()){
			activity.finish();
		}
	}
}
