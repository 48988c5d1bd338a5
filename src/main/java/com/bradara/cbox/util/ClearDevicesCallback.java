/*
 * ResultCallback that clears DmsManager's device list and selection once CallbackTask completes.
 */
package com.bradara.cbox.util;

final class ClearDevicesCallback implements ResultCallback {

    final DmsManager manager;

    ClearDevicesCallback(DmsManager manager){
        this.manager = manager;
    }

    @Override
    public void onResult() {
        manager.deviceList.clear();
        // Setting null also notifies every DmsChangeListener that the selection is gone.
        manager.setDmsDevice(null);
    }

}
