/*
 * Destination for mouse events; sendMouseEvent throws SendException when an event cannot be
 * delivered.
 */
package com.bradara.cbox.services.remote;

import com.bradara.cbox.sensor.MouseItem;
import com.bradara.cbox.util.DmsManager;

public interface MouseEventSink {

    public abstract void sendMouseEvent(MouseItem mouseItem)
            throws SendException;

    public abstract void setDeviceManager(DmsManager deviceManager);

}
