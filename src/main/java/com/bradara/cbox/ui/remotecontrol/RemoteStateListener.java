/*
 * Does what RemoteControlStateListener does, but for RemoteActivity: each DeviceEvent is wrapped
 * in a code-22 message under "dms_state", matching the code and key RemoteHandler reads.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class RemoteStateListener implements ControlListener {
    final RemoteActivity activity;

    RemoteStateListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(DeviceEvent devicesState) {
        Log.i("RemoteControlActivity", " dmsstate change... ");
        Message message = new Message();
        message.what = 22;
        Bundle bundle = new Bundle();
        bundle.putSerializable("dms_state", devicesState);
        message.setData(bundle);
        // sendMessage returns at once; the event is handled later on the handler's thread, not
        // inside onEvent.
        this.activity.handler.sendMessage(message);
    }
}
