/*
 * Reacts to DMS device connection changes for a RemoteActivity: it logs each change and closes the
 * activity once the connection manager reports no DMS device.
 */
package com.bradara.cbox.ui.remotecontrol;

import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.Logger;

final class DmsDisconnectListener implements DmsChangeListener {
    final RemoteActivity activity;

    DmsDisconnectListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDmsChanged() {
        Logger.log("RemoteControlActivity", "onDmsDeviceConnectStatusChanged......");
        // Only a lost device closes the screen; a change that still leaves a device connected
        // keeps it open.
        if (!this.activity.connectionManager.hasDmsDevice()) {
            this.activity.finish();
        }
    }
}
