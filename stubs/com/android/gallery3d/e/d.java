/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * d: Gallery3D's utilities; a(Context, int) formats a duration in seconds.
 */
package com.android.gallery3d.e;

import android.content.Context;

import java.util.Locale;

public class d {
    /** "h:mm:ss", or "m:ss" under an hour. */
    public static String a(Context context, int seconds) {
        int hours = seconds / 3600;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
