/*
 * Stand-in for the old VLC Android API (libvlcjni), a renderer that cannot be had here: the CPU
 * check. The stand-in decodes nothing, so every machine that runs this code is compatible.
 */
package org.videolan.libvlc;

import android.content.Context;

public class LibVlcUtil {
    public static boolean hasCompatibleCPU(Context context) {
        return true;
    }

    /** The reason of the last failed CPU check; there is none here. */
    public static String getErrorMsg() {
        return null;
    }
}
