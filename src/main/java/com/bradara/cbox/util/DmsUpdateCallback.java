/*
 * Completion handler that DmsManager.refreshDevices passes to DmsSearchTask; it reads the
 * refreshed manager.deviceList. Every branch ends in setDmsDevice, so listeners are notified after
 * each refresh even when the selection is unchanged. For example, with device A selected and a new
 * list of [B, A], A is re-set; with a list of [B] the selection becomes null.
 */
package com.bradara.cbox.util;

import java.util.List;

/**
 * Reconciles the selection after a refresh. The current device is kept if its getUdn() is still listed;
 * otherwise selectedUuid is matched; otherwise the selection is cleared.
 */
final class DmsUpdateCallback implements OnSearchListener {

    final DmsManager manager;

    DmsUpdateCallback(DmsManager manager){
        this.manager = manager;
    }

    @Override
    public void onSearchFinished() {

        Logger.debug(DmsManager.TAG, "-----------------" + System.currentTimeMillis());
        if(manager.dmsDevice != null){
            Logger.debug(DmsManager.TAG, manager.dmsDevice.getUdn() + " || " + manager.dmsDevice.getFriendlyName());
            boolean matched = false;
            for(com.selnelor.dlna.model.DlnaEvent device : (List<com.selnelor.dlna.model.DlnaEvent>)manager.deviceList){
                // Devices are compared by UDN rather than by reference, because the refreshed list
                // may hold new objects for the same server.
                if(device.getUdn().equals(manager.dmsDevice.getUdn())){
                    matched = true;
                    Logger.debug(DmsManager.TAG, "updateDms....1..." + manager.dmsDevice.getFriendlyName());
                    // The existing object is kept rather than the listed one, so only listeners
                    // observe the refresh.
                    manager.setDmsDevice(manager.dmsDevice);
                    break;
                }
            }
            if(!matched){
                Logger.debug(DmsManager.TAG, "updateDms....2..." + null);
                manager.setDmsDevice(null);
            }
        }else if(manager.selectedUuid != null){
            boolean dmsFlag = false;
            for(com.selnelor.dlna.model.DlnaEvent device : (List<com.selnelor.dlna.model.DlnaEvent>)manager.deviceList){
                if(device.getUdn().equals(manager.selectedUuid)){
                    Logger.debug(DmsManager.TAG, "updateDms....3..." + device.getFriendlyName());
                    manager.setDmsDevice(device);
                    dmsFlag = true;
                    break;
                }
            }

            if(!dmsFlag){
                Logger.debug(DmsManager.TAG, "updateDms....4..." + null);
                manager.setDmsDevice(null);
            }
        }else{
            Logger.debug(DmsManager.TAG, "updateDms....4..." + null);
            manager.setDmsDevice(null);
        }

    }
}
