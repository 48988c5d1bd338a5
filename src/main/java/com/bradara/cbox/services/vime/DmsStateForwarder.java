/*
 * Turns device events from the native control layer into message 22 on VimeListenerService's
 * handler. The event object is carried in the Bundle under "dms_state", so it must be
 * Serializable.
 */
package com.bradara.cbox.services.vime;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class DmsStateForwarder implements ControlListener {
    final VimeListenerService service;

    DmsStateForwarder(VimeListenerService service) {
        this.service = service;
    }

    @Override
    public final void onEvent(DeviceEvent deviceState) {
        Log.i("VimeListenerService", "dmsstate change...");
        Message message = new Message();
        message.what = 22;
        Bundle bundle = new Bundle();
        bundle.putSerializable("dms_state", deviceState);
        message.setData(bundle);
        // messageHandler is only set in VimeListenerService.onCreate, so events reach this method
        // only after that.
        service.messageHandler.sendMessage(message);
    }
}
