/*
 * Turns each change in the DMS device list, and each direct call from onResume, into a delayed UI
 * message. If a device is present it sends what 1 after 500 ms; otherwise it sends what 2 after
 * 100 ms.
 */
package com.bradara.cbox.services;

import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.Logger;

final class DmsStatusListener implements DmsChangeListener {
    
    /**
     * Service object.
     */
    final CBoxService service;

    /**
     * Default constructor.
     * @param service
     */
    DmsStatusListener(CBoxService service) {
        this.service = service;
    }
    
    /**
     * Dms device list changed.
     */
    @Override
    public void onDmsChanged() {

        Logger.log("com.bradara.cbox.ui.CBoxMainActivity", "onDmsDeviceConnectStatusChanged......");

        if (service.deviceManager.hasDmsDevice()) {
            Logger.log("com.bradara.cbox.ui.CBoxMainActivity",
                    "onDmsDeviceConnectStatusChanged...... CBOX_DMS_ALIVE ... ");

            // Earlier what 1 messages are not removed, so changes that come quickly can leave
            // several queued.
            service.handler.sendEmptyMessageDelayed(1, 500L);
        } else {
            Logger.log("com.bradara.cbox.ui.CBoxMainActivity",
                    "onDmsDeviceConnectStatusChanged...... CBOX_DMS_NOT_ALIVE ... ");
            // The pending what 2 is cleared first, so a burst of changes with no device yields one
            // what 2, sent 100 ms after the last change.
            service.handler.removeMessages(2);
            service.handler.sendEmptyMessageDelayed(2, 100L);
        }

    }

}
