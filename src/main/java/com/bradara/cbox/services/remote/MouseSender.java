/*
 * Forwards each mouse event to the current device through a ControlBridge, addressed by the
 * device's UDN. A missing device or a failed send becomes a SendException.
 */
package com.bradara.cbox.services.remote;

import com.bradara.cbox.sensor.MouseItem;
import com.bradara.cbox.services.input.ControlBridge;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;

public final class MouseSender implements MouseEventSink {
    private ControlBridge commandSender;
    private DmsManager deviceManager;

    public MouseSender() {
        deviceManager = null;
        commandSender = new ControlBridge();
    }

    @Override
    public final void sendMouseEvent(MouseItem mouse) throws SendException {
        DmsManager deviceManager = DmsManager.getInstance();
        com.selnelor.dlna.model.DlnaEvent dms = deviceManager.getDmsDevice();

        // With no device, nothing is sent and the caller must handle the exception.
        if (dms == null) {
            throw new SendException("dms is null.");
        }

        Logger.debug("tag", "mouse getData = " + mouse.serializeData());

        final int ret = commandSender.sendMessage(dms.getUdn(), mouse);
        // Only -1 counts as failure; any other return is taken as sent.
        if (ret == -1) {
            throw new SendException("Send mouse event failed.");
        }
    }


    @Override
    public final void setDeviceManager(DmsManager deviceManager) {
        this.deviceManager = deviceManager;
    }
}
