package com.bradara.cbox.util;

import java.util.List;

/**
 * Reconciles the selection after a refresh. The current device is kept if its a() is still listed;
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
            Logger.debug(DmsManager.TAG, manager.dmsDevice.a() + " || " + manager.dmsDevice.b());
            boolean matched = false;
            for(com.selnelor.dlna.b.d device : (List<com.selnelor.dlna.b.d>)manager.deviceList){
                if(device.a().equals(manager.dmsDevice.a())){
                    matched = true;
                    Logger.debug(DmsManager.TAG, "updateDms....1..." + manager.dmsDevice.b());
                    // Setting the same object again re-notifies listeners.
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
            for(com.selnelor.dlna.b.d device : (List<com.selnelor.dlna.b.d>)manager.deviceList){
                if(device.a().equals(manager.selectedUuid)){
                    Logger.debug(DmsManager.TAG, "updateDms....3..." + device.b());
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
