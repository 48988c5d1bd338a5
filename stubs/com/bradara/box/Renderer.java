/*
 * Serves a single track per URI, so relative and absolute times come from the same position. Play
 * ignores its Speed argument, and GetTransportInfo reports speed 1 and status OK whatever happens,
 * whereas an AVTransport renderer may play at other speeds or report an error status.
 */
package com.bradara.box;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.StateVariable;
import org.cybergarage.upnp.device.InvalidDescriptionException;
import org.cybergarage.xml.ParserException;

/**
 * Stands in for the box's UPnP MediaRenderer (a device): a CyberLink Device whose AVTransport and
 * RenderingControl keep the URI, transport state, position, volume and mute, and send each change
 * as a LastChange event (the changed values; a new subscriber's first event has them all). It
 * decodes nothing, so every track lasts {@link #DURATION}; the position advances while PLAYING
 * and the track stops at its end.
 */
public final class Renderer extends BoxDevice {
    public static final long DURATION = 3 * 60 * 1000;
    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})(\\.\\d{1,3})?");

    public String uri = "";
    public String state = "NO_MEDIA_PRESENT";
    public int volume = 50;
    public boolean mute;
    private String metaData = "";
    /** The URI the subscribers were last told of. */
    private String eventedUri = "";
    /** The position, in ms, at the time {@link #since}. */
    private long position;
    private long since;
    private final Timer timer = new Timer("box-renderer", true);
    private TimerTask end;

    Renderer(File description) throws InvalidDescriptionException, ParserException {
        super(description);
        send("AVTransport", "AVT", "", avt());
        volume(volume, mute);
    }

    /** The current position in ms. */
    public synchronized long position() {
        return Math.min(DURATION, position + (state.equals("PLAYING") ? System.currentTimeMillis() - since : 0));
    }

    @Override
    public synchronized boolean actionControlReceived(Action a) {
        String name = a.getName();
        if (a.getArgumentIntegerValue("InstanceID") != 0) {
            return error(a, 718, "Invalid InstanceID");
        }
        switch (name) {
            case "SetAVTransportURI":
                uri = a.getArgumentValue("CurrentURI");
                metaData = a.getArgumentValue("CurrentURIMetaData");
                // Only NO_MEDIA_PRESENT changes (to STOPPED); a playing renderer plays the new URI.
                move(0, state.equals("NO_MEDIA_PRESENT") ? "STOPPED" : state);
                return true;
            case "Play":
                if (uri.isEmpty()) {
                    return error(a, 701, "Transition not available");
                }
                move(position() >= DURATION ? 0 : position(), "PLAYING");
                return true;
            case "Pause":
                if (!state.equals("PLAYING")) {
                    return error(a, 701, "Transition not available");
                }
                move(position(), "PAUSED_PLAYBACK");
                return true;
            case "Stop":
                if (uri.isEmpty()) {
                    return error(a, 701, "Transition not available");
                }
                move(0, "STOPPED");
                return true;
            case "Seek":
                Matcher m = TIME.matcher(a.getArgumentValue("Target"));
                if (uri.isEmpty()) {
                    return error(a, 701, "Transition not available");
                }
                long target = !m.matches() ? -1 : ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                        + Long.parseLong(m.group(3))) * 1000
                        + (m.group(4) == null ? 0 : Long.parseLong((m.group(4).substring(1) + "00").substring(0, 3)));
                // Any Unit ending in _TIME is accepted, and REL_TIME and ABS_TIME seek to the same
                // point. TRACK_NR, a seek unit AVTransport defines, is refused here with 711.
                if (!a.getArgumentValue("Unit").endsWith("_TIME") || target < 0 || target > DURATION) {
                    return error(a, 711, "Illegal seek target");
                }
                move(target, state);
                return true;
            case "GetPositionInfo":
                a.setArgumentValue("Track", uri.isEmpty() ? 0 : 1);
                a.setArgumentValue("TrackDuration", time(uri.isEmpty() ? 0 : DURATION));
                a.setArgumentValue("TrackMetaData", metaData);
                a.setArgumentValue("TrackURI", uri);
                a.setArgumentValue("RelTime", time(position()));
                a.setArgumentValue("AbsTime", time(position()));
                // Integer.MAX_VALUE is the AVTransport value for a counter that is not
                // implemented, so no byte counts are reported.
                a.setArgumentValue("RelCount", Integer.MAX_VALUE);
                a.setArgumentValue("AbsCount", Integer.MAX_VALUE);
                return true;
            case "GetTransportInfo":
                a.setArgumentValue("CurrentTransportState", state);
                a.setArgumentValue("CurrentTransportStatus", "OK");
                a.setArgumentValue("CurrentSpeed", "1");
                return true;
            case "GetMediaInfo":
                a.setArgumentValue("NrTracks", uri.isEmpty() ? 0 : 1);
                a.setArgumentValue("MediaDuration", time(uri.isEmpty() ? 0 : DURATION));
                a.setArgumentValue("CurrentURI", uri);
                a.setArgumentValue("CurrentURIMetaData", metaData);
                a.setArgumentValue("PlayMedium", "NETWORK");
                a.setArgumentValue("RecordMedium", "NOT_IMPLEMENTED");
                a.setArgumentValue("WriteStatus", "NOT_IMPLEMENTED");
                return true;
            case "GetVolume":
                a.setArgumentValue("CurrentVolume", volume);
                return true;
            case "SetVolume":
                // The Channel argument is ignored, so any channel sets the Master volume, unlike
                // RenderingControl, where Channel picks the channel to set.
                int desired = a.getArgumentIntegerValue("DesiredVolume");
                if (desired < 0 || desired > 100) {
                    return error(a, 601, "Argument Value Out of Range");
                }
                volume(desired, mute);
                return true;
            case "GetMute":
                a.setArgumentValue("CurrentMute", mute ? "1" : "0");
                return true;
            case "SetMute":
                volume(volume, a.getArgumentValue("DesiredMute").matches("1|true|yes"));
                return true;
            default:
                return error(a, 401, "Invalid Action");
        }
    }

    private static boolean error(Action a, int code, String description) {
        a.setStatus(code, description);
        return false;
    }

    /**
     * Moves to a position and state, (re)arms the end of the track and tells the subscribers what
     * changed of state and URI.
     */
    private void move(long to, String newState) {
        position = to;
        since = System.currentTimeMillis();
        if (end != null) {
            end.cancel();
        }
        if (newState.equals("PLAYING")) {
            end = new TimerTask() {
                @Override
                public void run() {
                    synchronized (Renderer.this) {
                        move(0, "STOPPED");
                    }
                }
            };
            timer.schedule(end, DURATION - to);
        }
        String changed = (newState.equals(state) ? "" : "<TransportState val=\"" + newState + "\"/>")
                + (uri.equals(eventedUri) ? "" : "<AVTransportURI val=\"" + MediaServer.xml(uri) + "\"/>");
        state = newState;
        eventedUri = uri;
        if (!changed.isEmpty()) {
            send("AVTransport", "AVT", changed, avt());
        }
    }

    /** The AVTransport state a new subscriber's initial event carries. */
    private String avt() {
        return "<TransportState val=\"" + state + "\"/><CurrentPlayMode val=\"NORMAL\"/><AVTransportURI val=\""
                + MediaServer.xml(uri) + "\"/>";
    }

    private void volume(int newVolume, boolean newMute) {
        volume = newVolume;
        mute = newMute;
        String values = "<Volume channel=\"Master\" val=\""
                + volume + "\"/><Mute channel=\"Master\" val=\"" + (mute ? 1 : 0) + "\"/>";
        send("RenderingControl", "RCS", values, values);
    }

    /**
     * Sets the service's LastChange to the changed values, which CyberLink sends to its subscribers
     * (none when empty), then keeps the whole state in it for the initial event of a new subscriber.
     */
    private void send(String service, String schema, String changed, String whole) {
        StateVariable lastChange = getStateVariable("urn:schemas-upnp-org:service:" + service + ":1", "LastChange");
        if (!changed.isEmpty()) {
            lastChange.setValue(event(schema, changed));
        }
        lastChange.getStateVariableData().setValue(event(schema, whole));
    }

    private static String event(String schema, String values) {
        return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/" + schema + "/\"><InstanceID val=\"0\">" + values
                + "</InstanceID></Event>";
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    public boolean stop() {
        timer.cancel();
        return super.stop();
    }
}
