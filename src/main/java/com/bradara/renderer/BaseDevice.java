/*
 * Pairs a UPnP control point with one remote device for subclasses to act on. Construction rejects
 * a missing control point or device, and subscribeServices registers the control point for events
 * from every service in the device's list.
 */
package com.bradara.renderer;

import com.bradara.error.ActionException;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.ServiceList;

public class BaseDevice {

    protected ControlPoint controlPoint;
    protected Device       device;

    public BaseDevice(ControlPoint controlPoint, Device device) throws ActionException {
        this.controlPoint = controlPoint;
        this.device = device;
        // The fields are assigned before this check, but a failed check throws, so no instance is
        // ever returned holding a null control point or device.
        if (this.controlPoint == null || this.device == null) {
            throw new ActionException("mControlPoint == null || mDevice == null!");
        }
    }

    public final void subscribeServices() {
        ServiceList serviceList = device.getServiceList();
        final int num = serviceList.size();
        for (int i = 0 ; i < num ; i++) {
            Service service = serviceList.getService(i);
            controlPoint.subscribe(service);
        }
    }
}
