/*
 * Wraps one UPnP media renderer, turning AVTransport and rendering actions into Java calls and its
 * event notifications into RenderingController callbacks. Each control method looks up the named
 * action on the device, wraps it in a typed helper and resets the instance ID. Rendering calls
 * also pick the Master channel. The helper is then executed, and failure is reported as false or 0
 * rather than thrown. The constructor registers the object as an event listener on the shared
 * control point. eventNotifyReceived parses events from this device's subscriptions for the
 * transport state and play mode.
 */
package com.bradara.renderer;

import android.util.Log;

import com.bradara.callback.RenderingController;
import com.bradara.error.ActionException;
import com.bradara.upnp.action.avtransport.GetPositionInfoAction;
import com.bradara.upnp.action.avtransport.PauseAction;
import com.bradara.upnp.action.avtransport.PlayAction;
import com.bradara.upnp.action.avtransport.SeekAction;
import com.bradara.upnp.action.avtransport.SetAvTransportUriAction;
import com.bradara.upnp.action.avtransport.StopAction;
import com.bradara.upnp.rendering.action.GetMute;
import com.bradara.upnp.rendering.action.GetVolume;
import com.bradara.upnp.rendering.action.SetMute;
import com.bradara.upnp.rendering.action.SetVolume;
import com.bradara.upnp.util.Logger;
import com.bradara.upnp.util.StringUtils;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.AllowedValueRange;
import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.UPnP;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.xml.Attribute;
import org.cybergarage.xml.Node;
import org.cybergarage.xml.Parser;
import org.cybergarage.xml.ParserException;

public class MediaRenderer extends BaseDevice implements EventListener {
    private static final String TAG = MediaRenderer.class.getSimpleName();

    /**
     * Receives transport-state and play-mode changes; while it is null, events are still parsed
     * but nothing is forwarded.
     */
    private RenderingController listener;
    public MediaRenderer(ControlPoint controlPoint, Device device) throws ActionException {
        super(controlPoint, device);

        // Registration happens once per instance, so two wrappers for one device would each
        // receive every event; DmpController caches wrappers so that only one is built per device.
        controlPoint.addEventListener(this);
    }

    /**
     * Sends SetAVTransportURI with the given URI and metadata; it returns false when execution
     * fails or the helper throws ActionException.
     */
    private boolean setAvTransportUri(String uri, String metadata) {
        Action act = device.getAction("SetAVTransportURI");
        Logger.logVerbose(TAG,"setUri...act:" + act);
        Logger.logVerbose(TAG,"setUri...uri:" + uri);
        boolean res = false;
        try {
            SetAvTransportUriAction setAvTransportUriAction = 
                    new SetAvTransportUriAction(act);
            setAvTransportUriAction.resetInstanceId();
            setAvTransportUriAction.setCurrentUri(uri);
            setAvTransportUriAction.setCurrentUriMetaData(metadata);

            res = setAvTransportUriAction.execute();
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Matches MediaRenderer device types versions 1 to 4 exactly; a null device or any other type
     * string, a later version included, returns false.
     */
    public static final boolean isMediaRenderer(Device dev) {
       if ((dev != null) &&
            (dev.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:1") ||
             dev.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:2") ||
             dev.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:3") ||
             dev.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:4"))) {
            return true;
        }
        return false;
    }

    /**
     * Converts H:MM:SS or H:MM:SS.mmm to milliseconds. For example, "01:02:03.500" splits into 01,
     * 02, 03 and 500, giving 3600000 + 120000 + 3000 + 500 = 3723500. A non-numeric first field
     * such as "NOT_IMPLEMENTED" throws NumberFormatException before any later index is read, so
     * the result is 0. A numeric string with fewer than three fields raises an index exception
     * that is not caught here.
     */
    private static int parseTimeToMillis(String time) {
        int result = 0;

        try {
            String[] subStrArray = time.split(":|\\.");
            result = Integer.parseInt(subStrArray[0]) * 60 * 60 * 1000 +
                     Integer.parseInt(subStrArray[1]) * 60 * 1000 +
                     Integer.parseInt(subStrArray[2]) * 1000;
            // The fourth field is added as milliseconds; with five or more fields it is not added
            // at all.
            if (subStrArray.length == 4) {
                result += Integer.parseInt(subStrArray[3]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The notify methods share the object's lock with setListener, so each one reads the listener
     * that was last set.
     */
    private synchronized void notifyPlayModeChanged(String mode) {
        Log.v(TAG, "playModeChangedNotify" + mode + listener);
        if (null != listener) {
            listener.setChannel(mode);
        }
    }

    /**
     * eventNotifyReceived calls this for PLAYING, notifyPaused for PAUSED_PLAYBACK and
     * notifyStopped for STOPPED; each forwards to the RenderingController method written in its
     * body.
     */
    private synchronized void notifyPlaying() {
        Log.v(TAG, "playNotidy" + listener);
        if (null != listener) {
            listener.stop();
        }
    }

    private synchronized void notifyPaused() {
        Log.v(TAG, "pauseNotify" + listener);
        if (null != listener) {
            listener.release();
        }
    }

    private synchronized void notifyStopped() {
        Log.v(TAG, "stopNotify" + listener);
        if (null != listener) {
            listener.start();
        }
    }

    public final synchronized void setListener(RenderingController listener) {
        this.listener = listener;
    }

    /**
     * Speed "1" requests normal playback; the result is whether the Play action executed.
     */
    public final boolean play() {
        Action act = device.getAction("Play");
        boolean res = false;
        try {
            PlayAction playAction = new PlayAction(act);
            playAction.resetInstanceId();
            playAction.setSpeed("1");
            res = playAction.execute();
        } catch (ActionException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Sets the Master channel volume to the value given, without clamping; getMaxVolume reports
     * the device's upper bound.
     */
    public final boolean setVolume(int volume) {
        Action act = device.getAction("SetVolume");
        try {
            SetVolume action = new SetVolume(act);
            action.resetInstance();
            action.setChannel("Master");
            action.setVolume(volume);
            return action.execute();

        } catch (ActionException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the URI with empty metadata.
     */
    public final boolean setUri(String uri) {
        return setAvTransportUri(uri, "");
    }

    public final boolean setMute(boolean mute) {
        Action act = device.getAction("SetMute");
        boolean res = false;
        try {
            SetMute action = new SetMute(act);
            action.resetInstance();
            action.setChannel("Master");
            action.setMute(mute);
            res = action.execute();
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return res;
    }

    public final boolean stop() {
        Action act = device.getAction("Stop");
        boolean res = false;
        try {
            StopAction stopAction = new StopAction(act);
            stopAction.resetInstanceId();
            res = stopAction.execute();
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * pos is sent unchanged as a REL_TIME target, so it must already be a time string such as
     * 00:01:30, not a count of milliseconds.
     */
    public final boolean seek(String pos) {
        Action act = device.getAction("Seek");
        boolean res = false;
        try {
            SeekAction seekAction = new SeekAction(act);
            seekAction.resetInstanceId();
            seekAction.setUnit("REL_TIME");
            seekAction.setTarget(pos);

            res = seekAction.execute();
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return res;
    }

    public final boolean pause() {
        Action act = device.getAction("Pause");
        boolean res = false;
        try {
            PauseAction pauseAction = new PauseAction(act);
            pauseAction.resetInstanceId();
            res = pauseAction.execute();
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return res;
    } 

    /**
     * Returns false both when the device is unmuted and when the action fails, so the two cases
     * cannot be told apart.
     */
    public final boolean getMute() {
        Action act = device.getAction("GetMute");
        try {
            GetMute action = new GetMute(act);
            action.resetInstance();
            action.setChannel("Master");
            if (action.execute()) {
                return action.isMute();
            }
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the maximum of the volume range that the GetVolume helper reports, without executing
     * the action, and falls back to 100 when no range is given. A maximum that is not an integer
     * throws NumberFormatException, which is not caught.
     */
    public final int getMaxVolume() {
        final int defaultVal = 100;
        Action act = device.getAction("GetVolume");
        try {
            GetVolume action = new GetVolume(act);
            final AllowedValueRange range = action.getVolumeRange();
            if (null != range) {
                String maxVal = range.getMaximum();
                final int max = Integer.parseInt(maxVal);
                return max;
            }
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    @Override
    public void eventNotifyReceived(String uuid, long seq, String varName, String value) {

        Log.v(TAG, "eventNotifyReceived" + "...event notify : uuid = " + uuid
                               + ", seq = " + seq + ", name = " + varName
                               + ", value =" + value);
        // Events with no value, or from another device's subscription, are ignored.
        if (null != value && null != device.getSubscriberService(uuid)) {
            Parser parser = UPnP.getXMLParser();

            try {
                Log.v(TAG,"===========================parser ？= null : " + (parser == null));
                // The value is parsed as XML whose InstanceID child holds TransportState and
                // CurrentPlayMode nodes, each carrying its value in a val attribute; whatever is
                // missing along that path is skipped.
                Node node  = parser.parse(value);
                if (null == node) {
                    return ;
                }
                Node instanceNode =  node.getNode("InstanceID");
                if (null != instanceNode) {
                    Node stateNode =  instanceNode.getNode("TransportState");
                    Node modeNode = instanceNode.getNode("CurrentPlayMode");

                    // State and mode are checked separately, so one event can fire a state
                    // callback followed by a play-mode callback.
                    if (null != stateNode) {
                        Attribute attribute = stateNode.getAttribute("val");
                        if (null != attribute) {
                            String attrVal = attribute.getValue();
                            if (StringUtils.isNotEmpty(attrVal)) {
                                // Any other TransportState value, TRANSITIONING for one, fires no
                                // callback.
                                if (attrVal.equals("PLAYING")) {
                                    notifyPlaying();
                                }
                                else if (attrVal.equals("PAUSED_PLAYBACK")) {
                                    notifyPaused();
                                }
                                else if (attrVal.equals("STOPPED")) {
                                    notifyStopped();
                                }
                            }
                        }
                    }
                    if (null != modeNode) {
                        Attribute attr = modeNode.getAttribute("val");
                        if (null != attr) {
                            String val = attr.getValue();
                            if (StringUtils.isNotEmpty(val)) {
                                notifyPlayModeChanged(val);
                            }
                        }
                    }
                }
            } catch (ParserException e) {
                // A value that is not well-formed XML is printed and dropped.
                e.printStackTrace();
                Log.v(TAG, "===========================catch");
            }
        }
    }

    /**
     * Returns 0 when the action fails, which looks the same as a real volume of 0.
     */
    public final int getVolume() {
        int volume = 0;
        Action act = device.getAction("GetVolume");
        try {
            GetVolume action = new GetVolume(act);
            action.resetInstance();
            action.setChannel("Master");
            final boolean execute = action.execute();

            if (execute) {
                volume = action.getVolume();
            }
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return volume;
    }
    /**
     * Each call sends its own GetPositionInfo request, and parseTimeToMillis converts the track
     * duration string.
     */
    public final int getDuration() {
        int time = 0;
        Action act = device.getAction("GetPositionInfo");
        try {
            GetPositionInfoAction action = new GetPositionInfoAction(act);
            action.resetInstanceId();
            final boolean execute = action.execute();

            if (execute) {
                String timeStr = action.getTrackDuration();
                time = parseTimeToMillis(timeStr);
            }
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Uses the same request as getDuration but reads the relative time, so position and duration
     * come from two separate requests.
     */
    public final int getPosition() {
        int time = 0;
        Action act = device.getAction("GetPositionInfo");
        try {
            GetPositionInfoAction action = new GetPositionInfoAction(act);
            action.resetInstanceId();
            final boolean execute = action.execute();

            if (execute) {
                String timeStr = action.getRelTime();
                time = parseTimeToMillis(timeStr);
            }
        } catch (ActionException e) {
            e.printStackTrace();
        }
        return time;
    }
    @Override
    public String toString() {
        // Produces "name:" plus the friendly name, a '|' and then "uuid:" plus the device UDN.
        return new StringBuilder("name:").append(device.getFriendlyName())
                .append('|').append("uuid:").append(device.getUDN()).toString();
    }

}
