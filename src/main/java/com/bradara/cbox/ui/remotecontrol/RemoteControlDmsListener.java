/*
 * On each DMS connection change, it logs the change and asks the RemoteControlActivity to refresh
 * its connection flag from its connection manager.
 */
package com.bradara.cbox.ui.remotecontrol;

import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.Logger;

final class RemoteControlDmsListener implements DmsChangeListener {
    final RemoteControlActivity activity;
    
    RemoteControlDmsListener(RemoteControlActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDmsChanged() {
        Logger.log("RemoteControlActivity", "onDmsDeviceConnectStatusChanged......");
        // Unlike DmsDisconnectListener, this listener never finishes the activity itself when the
        // device is lost.
        activity.updateConnectionFlag(activity.connectionManager);
    }
}
