/*
 * Forwards each control event from EasyControlNative to the UI handler as what 22. It is
 * registered in onResume and removed in onPause, so events are forwarded only while the activity
 * is resumed.
 */
package com.bradara.cbox.services;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class DmsStateListener implements ControlListener {
    
    /**
     * Service object.
     */
    final CBoxService service;
    
    /**
     * Default constructor.
     * @param service
     */
    DmsStateListener(CBoxService service) {
        this.service = service;
    }

    @Override
    public void onEvent(DeviceEvent event) {
        Log.i("com.bradara.cbox.ui.CBoxMainActivity", " dmsstate change... ");
        Message msg = new Message();
        msg.what = 22;
        Bundle data = new Bundle();
        // putSerializable requires DeviceEvent to be Serializable. The receiver reads the event
        // back under the key "dms_state".
        data.putSerializable("dms_state", event);
        msg.setData(data);
        service.handler.sendMessage(msg);
    }
}
