/*
 * Handles messages on the Looper of the thread that constructs it. Code 1 reports the service's
 * signalLevel to its listener, code 2 shows a short toast built from the bundle's "Current" int,
 * and other codes are ignored.
 */
package com.bradara.cbox.services.livetv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WifiSignalHandler extends Handler {
    final WifiSignalQualityService service;

    WifiSignalHandler(WifiSignalQualityService service) {
        super();
        this.service = service;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // signalLevel is read when the message is handled, not when it was sent, so a
                // newer value may be reported.
                if (service.listener != null) {
                    service.listener.onSignalChanged(service.signalLevel);
                }
                break;
            case 2:
                Bundle bundle = msg.getData();
                String txt = "afdfdafdafdasfdfdsfa " + bundle.getInt("Current");
                Toast.makeText(service, txt, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
