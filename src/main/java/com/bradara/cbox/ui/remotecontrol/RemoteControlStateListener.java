/*
 * Forwards device state events to the RemoteControlActivity's handler as message code 22, with the
 * DeviceEvent stored as a Serializable under the "dms_state" key.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class RemoteControlStateListener implements ControlListener {
    final RemoteControlActivity activity;
    
    RemoteControlStateListener(RemoteControlActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onEvent(DeviceEvent devicesState) {
        Log.i("RemoteControlActivity", " dmsstate change... ");
        // Sending through the handler moves the event onto the handler's thread. Code 22 and the
        // key "dms_state" are the pair RemoteHandler reads, so any receiving handler must use the
        // same pair.
        Message message = new Message();
        message.what = 22;
        Bundle bundle = new Bundle();
        bundle.putSerializable("dms_state", devicesState);
        message.setData(bundle);
        activity.handler.sendMessage(message);
    }
}
