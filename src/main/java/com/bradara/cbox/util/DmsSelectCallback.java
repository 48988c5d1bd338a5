/*
 * Search-completion handler for DmsManager.searchDevices that selects the first device with the
 * fixed name prefix and reports to the ConnectCallback.
 */
package com.bradara.cbox.util;

import java.util.List;

final class DmsSelectCallback implements OnSearchListener {

    final DmsManager manager;
    private final ConnectCallback callback;

    DmsSelectCallback(DmsManager manager, ConnectCallback callback){

        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSearchFinished() {

        if(manager.deviceList != null && manager.deviceList.size() > 0){

            for(com.selnelor.dlna.model.DlnaEvent device : (List<com.selnelor.dlna.model.DlnaEvent>)manager.deviceList){
                // The selection is cleared on every iteration, so each device examined fires a
                // listener notification, and the selection ends null if no device matches.
                manager.setDmsDevice(null);
                if(CBoxUtils.isCBoxDevice(device)){
                    manager.setDmsDevice(device);
                    break;
                }
            }

            callback.onSearchResult(1);
        }else{
            callback.onSearchResult(0);
        }
    }

}
