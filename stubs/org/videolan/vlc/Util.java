/*
 * Stand-in for the old VLC Android API (org.videolan.vlc), a renderer that cannot be had here: the
 * helpers the players call (the LibVLC instance, time text, platform checks).
 */
package org.videolan.vlc;

import android.os.Build;
import android.view.ViewConfiguration;

import java.util.Locale;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class Util {
    public static LibVLC getLibVlcInstance() throws LibVlcException {
        return LibVLC.getInstance();
    }

    /** The port picks the stream's transport inside the decoder; all players share one LibVLC. */
    public static LibVLC getLibVlcInstance(int streamingPort) throws LibVlcException {
        return LibVLC.getInstance();
    }

    /** "[-]h:mm:ss", or "[-]mm:ss" under an hour. */
    public static String millisToString(long millis) {
        String sign = millis < 0 ? "-" : "";
        long seconds = Math.abs(millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0)
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, hours, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.US, "%s%02d:%02d", sign, seconds / 60, seconds % 60);
    }

    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= 9;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }

    /** A device without a permanent menu key draws its keys in a navigation bar. */
    public static boolean hasNavBar() {
        return !ViewConfiguration.get(VLCApplication.getAppContext()).hasPermanentMenuKey();
    }

    /** Honeycomb (tablets only) draws navigation and status in one combined bar. */
    public static boolean hasCombBar() {
        return Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 14;
    }
}
