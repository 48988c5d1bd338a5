/*
 * Stand-in for the old VLC Android API (libvlcjni), a renderer that cannot be had here: the one
 * event source of LibVLC. Each event goes to every added Handler as a Message whose data Bundle
 * holds the event code under the int "event".
 */
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandler {
    static final int MEDIA_PLAYER_OPENING = 258;
    static final int MEDIA_PLAYER_PLAYING = 260;
    static final int MEDIA_PLAYER_PAUSED = 261;
    static final int MEDIA_PLAYER_STOPPED = 262;
    static final int MEDIA_PLAYER_END_REACHED = 265;
    static final int MEDIA_PLAYER_ENCOUNTERED_ERROR = 266;
    static final int MEDIA_PLAYER_POSITION_CHANGED = 268;
    static final int MEDIA_PLAYER_VOUT = 274;
    static final int LIBVLC_RESTART = 1792;

    private static final EventHandler instance = new EventHandler();

    private final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public static EventHandler getInstance() {
        return instance;
    }

    public void addHandler(Handler handler) {
        handlers.addIfAbsent(handler);
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    void callback(int event) {
        for (Handler handler : handlers) {
            Bundle data = new Bundle();
            data.putInt("event", event);
            Message msg = Message.obtain(handler);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}
