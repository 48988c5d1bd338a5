/*
 * Search-completion handler for DmsManager.restoreDmsDevice that chooses the server to use and
 * reports the outcome through a Handler.
 */
package com.bradara.cbox.util;

import android.content.Context;
import android.os.Handler;

import java.util.List;

final class DmsRefreshCallback implements OnSearchListener {

    private final Context context;
    final DmsManager manager;
    private final String uuid;
    private final Handler messager;

    DmsRefreshCallback(DmsManager manager, String uuid, Context context, Handler handler){
        this.manager = manager;
        this.uuid = uuid;
        this.context = context;
        this.messager = handler;
    }

    @Override
    public void onSearchFinished() {

        if(manager.deviceList != null && manager.deviceList.size() > 0){
            // The selection is cleared first, so it stays null when no device qualifies.
            manager.setDmsDevice(null);
            // Picks the first device in list order that either matches the saved UDN or has the
            // fixed name prefix, so a prefixed device listed earlier wins over the saved one. The
            // chosen device is saved again, which refreshes dms_server and dms_uuid.
            for(com.selnelor.dlna.model.DlnaEvent device : (List<com.selnelor.dlna.model.DlnaEvent>)manager.deviceList){
                if(device.getUdn().equals(uuid)){
                    manager.setDmsDevice(device);
                    manager.saveDmsDevice(context, device);
                    break;
                }else if(CBoxUtils.isCBoxDevice(device)){
                    manager.setDmsDevice(device);
                    manager.saveDmsDevice(context, device);
                    break;
                }
            }

            // Message 10 is sent whenever the list was non-empty, even if no device was chosen.
            messager.sendEmptyMessage(10);
        }else{
            messager.sendEmptyMessage(12);
        }
    }
}
