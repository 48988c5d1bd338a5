/*
 * Runs UPnP discovery on one control point and hands out MediaRenderer wrappers for the renderer
 * devices it has found. start creates the control point, registers this object for device changes,
 * SSDP notifications and search responses, starts it and sends a search. stop tears it down and
 * drops the cached wrappers. Calling start twice, or stop before start, throws ActionException.
 * Device arrival and removal fire the optional Callback so a caller can ask getRenderers again,
 * while the SSDP callbacks only log. start, stop and getRenderers share the controlPoint field
 * under the object's lock.
 */
package com.bradara.renderer;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.UPnP;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.device.NotifyListener;
import org.cybergarage.upnp.device.SearchResponseListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;

import com.bradara.callback.Callback;
import com.bradara.error.ActionException;
import com.bradara.upnp.util.Logger;

public class DmpController implements DeviceChangeListener, NotifyListener,
        SearchResponseListener {
    private static final String TAG = DmpController.class.getSimpleName();

    /**
     * Null while stopped; start and stop use it as the started flag, and getRenderers returns an
     * empty list while it is null.
     */
    protected ControlPoint controlPoint;

    private    List              devices  = new ArrayList();
    /** One wrapper per discovered device (by its description node), kept until stop. */
    private    Map               wrappers = new HashMap();
    /**
     * Optional; when it is unset, device add and remove events are only logged.
     */
    private Callback listener;

    public final synchronized void start() throws ActionException {
        if (controlPoint != null) {
            throw new ActionException("dmp already initialized.");
        }
        controlPoint = new ControlPoint();
        // These library flags are set after the control point is created but before it is started.
        UPnP.setEnable(9);
        UPnP.setDisable(2);
        UPnP.setDisable(1);
        // Ports are set before controlPoint.start() so the started control point uses them.
        controlPoint.setSSDPPort(8009);
        controlPoint.setHTTPPort(8060);

        // Listeners are added before start and search so no discovery event from the initial
        // search is missed.
        controlPoint.addDeviceChangeListener(this);
        controlPoint.addNotifyListener(this);
        controlPoint.addSearchResponseListener(this);

        controlPoint.start();

        // Sends the initial search; replies reach deviceSearchResponseReceived, and devices that
        // join reach deviceAdded.
        controlPoint.search();
    }

    public final void setListener(Callback listener) {
        this.listener = listener;
    }

    public final synchronized void stop() throws ActionException {

        if (controlPoint == null) {
            throw new ActionException("dmp isn't initialized.");
        }
        controlPoint.stop();
        // Cached wrappers belong to the control point they registered on, so they are dropped with
        // it and a later start builds fresh ones.
        wrappers.clear();
        controlPoint = null;
    }

    /**
     * Returns a fresh list of the renderers' MediaRenderer wrappers. A device keeps its wrapper
     * (and so its listener and subscriptions) across calls; each wrapper adds itself once as an
     * event listener on the control point. A device whose wrapper cannot be built is skipped.
     */
    public final synchronized List getRenderers() {
        List renderers = new ArrayList();
        if (controlPoint != null) {
            DeviceList devList = controlPoint.getDeviceList();

            final int num = devList.size();
            for (int i = 0 ; i < num ; i++) {
                Device dev = devList.getDevice(i);
                if (MediaRenderer.isMediaRenderer(dev)) {
                    try {
                        // The device's description node is the map key, so reuse depends on the
                        // Node's equals and hashCode matching across calls.
                        if (!wrappers.containsKey(dev.getDeviceNode())) {
                            wrappers.put(dev.getDeviceNode(), new MediaRenderer(controlPoint, dev));
                        }
                        renderers.add(wrappers.get(dev.getDeviceNode()));
                    } catch (ActionException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return renderers;
    }

    @Override
    public void deviceAdded(Device dev) {
        Logger.logVerbose(TAG, "adviceAdded....FriendlayName:" + dev.getFriendlyName());
        Log.v(TAG, "adviceAdded....FriendlayName:" + dev.getFriendlyName());

        // The callback carries no device; it only signals that the device list changed.
        if (null != listener) {
            listener.execute();
        }
    }

    @Override
    public void deviceNotifyReceived(SSDPPacket packet) {
        Logger.logVerbose(TAG, "deviceNotifyReceived..." + packet.toString());
        Log.v(TAG, "deviceNotifyReceived..." + packet.toString());
        // Notification packets are only logged by kind; the device list itself is kept by the
        // control point.
        if (packet.isDiscover()) {
            String st = packet.getST();
            Logger.logVerbose(TAG, "ssdp:discover : ST = " + st);
            Log.v(TAG, "ssdp:discover : ST = " + st);
        } else if (packet.isAlive()) {
            String uuid = packet.getUSN();
            String nt = packet.getNT();
            String location = packet.getLocation();

            Logger.logVerbose(TAG, "ssdp:alive : uuid = " + uuid + ", NT = " +
                                 nt + ", location = " + location);
            Log.v(TAG, "ssdp:alive : uuid = " + uuid + ", NT = " +
                                 nt + ", location = " + location);
        } else if (packet.isByeBye()) {
            String uuid = packet.getUSN();
            String nt = packet.getNT();

            Logger.logVerbose(TAG, "ssdp:byebye : uuid = " + uuid + ", NT = " + nt);
            Log.v(TAG, "ssdp:byebye : uuid = " + uuid + ", NT = " + nt);
        } else if (packet.isRootDevice()) {
        }
    }

    @Override
    public void deviceRemoved(Device dev) {
        Logger.logVerbose(TAG, "deviceRemoved....FriendlayName:" + dev.getFriendlyName());
        Log.v(TAG, "deviceRemoved....FriendlayName:" + dev.getFriendlyName());

        if (null != listener) {
            listener.execute();
        }
    }

    @Override
    public void deviceSearchResponseReceived(SSDPPacket packet) {
        String uuid = packet.getUSN();
        String st = packet.getST();
        String location = packet.getLocation();

        Logger.logVerbose(TAG, "deviceSearchResponseReceived....device search res : uuid = " +
                             uuid + ", ST = " + st + ", location = " + location);
        Log.v(TAG, "deviceSearchResponseReceived....device search res : uuid = " +
                             uuid + ", ST = " + st + ", location = " + location);
    }
}
