/*
 * Control-event listener that starts a DMS device re-search for every event except STATE_UPDATE.
 */
package com.bradara.cbox.util;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.sensor.DeviceEventType;
import com.bradara.cbox.services.input.ControlListener;

final class DmsEventListener implements ControlListener {

    final DmsManager manager;
    DmsEventListener(DmsManager manager){
        this.manager = manager;
    }

    @Override
    public void onEvent(DeviceEvent event) {
        // STATE_UPDATE events are skipped so that plain state changes do not trigger a network
        // search.
        if(event.getType() != DeviceEventType.STATE_UPDATE){
            manager.refreshDevices();
        }
    }

}
