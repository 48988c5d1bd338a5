/*
 * Runs on its Looper's thread. It passes each code-22 message, which carries a DeviceEvent under
 * "dms_state", to CBoxUtils.handleVimeEvent with the RemoteActivity; it ignores all other codes.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.os.Handler;
import android.os.Message;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.util.CBoxUtils;

final class RemoteHandler extends Handler {
    final RemoteActivity activity;
    
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object.
     */
    RemoteHandler(RemoteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 22:
                // The cast relies on the sender storing a DeviceEvent under this key, as
                // RemoteStateListener does.
                CBoxUtils.handleVimeEvent(
                        activity,
                        (DeviceEvent) msg.getData().getSerializable("dms_state"));
                break;
            default:
                break;
        }
    }
}
