package com.bradara.box;

import com.bradara.cbox.services.input.model.TransportState;
import com.bradara.easycontrol.EasyControlNative;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the box's end of EasyControl (the box-control link, a device): it keeps what the
 * phone sends (control messages, fast-play requests, heart-beats) so tests can read it back, and
 * raises the box's events toward the phone through EasyControlNative.onEvent, as the library does.
 * The shadow of EasyControlNative's native methods calls control, fastPlay and heartBeat.
 */
public final class EasyControlEnd {
    /** A key, mouse, touch or sensor item as the phone sent it (data fields split by "/r/n"). */
    public record Message(String udn, int type, int style, String data, int length, long time) {
    }

    /** A request to re-stream httpUrl to the phone's udpUrl; token names the stream. */
    public record FastPlay(String udn, String httpUrl, String udpUrl, String token) {
    }

    public record HeartBeat(String udn, String token, String udpUrl, TransportState state) {
    }

    public static final List<Message> messages = new CopyOnWriteArrayList<>();
    public static final List<FastPlay> fastPlays = new CopyOnWriteArrayList<>();
    public static final List<HeartBeat> heartBeats = new CopyOnWriteArrayList<>();
    /** The streams the box is sending, by token, until a heart-beat reports them stopped. */
    private static final List<String> streams = new CopyOnWriteArrayList<>();

    private EasyControlEnd() {
    }

    static void reset() {
        messages.clear();
        fastPlays.clear();
        heartBeats.clear();
        streams.clear();
    }

    /** Whether udn names the running box (with or without the "uuid:" prefix). */
    private static boolean isBox(String udn) {
        MediaServer server = Box.server;
        return server != null && udn != null
                && server.getUDN().replaceFirst("^uuid:", "").equals(udn.replaceFirst("^uuid:", ""));
    }

    /** Keeps one control message; -1 when udn is not the running box. */
    public static int control(String udn, int type, int style, String data, int length, long time) {
        if (!isBox(udn)) {
            return -1;
        }
        messages.add(new Message(udn, type, style, data, length, time));
        return 0;
    }

    /** Starts a stream of httpUrl to udpUrl (a live-program stream tunes the tuner); "" when udn is not the box. */
    public static String fastPlay(String udn, String httpUrl, String udpUrl) {
        if (!isBox(udn)) {
            return "";
        }
        Box.server.tune(MediaServer.path(httpUrl));
        String token = "stream-" + (fastPlays.size() + 1);
        fastPlays.add(new FastPlay(udn, httpUrl, udpUrl, token));
        streams.add(token);
        return token;
    }

    /** Keeps a heart-beat of a stream the box is sending; -1 for an unknown box or stream. */
    public static int heartBeat(String udn, String token, String udpUrl, TransportState state) {
        if (!isBox(udn) || !streams.contains(token)) {
            return -1;
        }
        heartBeats.add(new HeartBeat(udn, token, udpUrl, state));
        if (state == TransportState.DMP_TRANSPORT_STOPPED) {
            streams.remove(token);
        }
        return 0;
    }

    /** Raises one of the box's events (type: DeviceEventType code, 0 = state update). */
    public static void raise(String name, String data, int type) {
        EasyControlNative.getInstance().onEvent(name, data, Box.server.getUDN(), type);
    }

    /** A change of the box's state seen by the phone: "LIVE://PERMIT", "PIP://<channel>", a URL, ... */
    public static void change(String data) {
        raise("easyControl_Change", data, 0);
    }

    /** An IME event of the box's text input: type open, start, edit or close. */
    public static void ime(String type, String style, String data) {
        raise("ime", "<input name=\"ime\" type=\"" + type + "\" style=\"" + MediaServer.xml(style) + "\"><data>"
                + MediaServer.xml(data) + "</data></input>", 0);
    }
}
