/*
 * Handles messages for VimeListenerService on the thread that creates it. For message 22, posted
 * by DmsStateForwarder, it shows the overlay dialog through the services OverlayDialogHelper,
 * using the service as the Context. Every other code is ignored.
 */
package com.bradara.cbox.services.vime;

import android.os.Handler;
import android.os.Message;

import com.bradara.cbox.R;

final class ListenerHandler extends Handler {
    final VimeListenerService service;

    ListenerHandler(VimeListenerService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 22:
                message.getData().getSerializable("dms_state");
                OverlayDialogHelper helper = service.dialogHelper;
                service.getResources().getString(R.string.about);
                service.getResources().getString(R.string.about);
                new ButtonClickListenerOne(this);
                new ButtonClickListenerTwo(this);
                // The service itself is the Context here, which is why OverlayDialogHelper sets a
                // system alert window type.
                helper.show(service);
                break;

            default:
                break;
        }

    }
}
