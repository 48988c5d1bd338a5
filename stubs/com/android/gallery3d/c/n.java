/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * n: Gallery3D's data manager. It has no media sources here, so resume and pause have nothing to
 * start or stop.
 */
package com.android.gallery3d.c;

public class n {
    /** Resume. */
    public void d() {
    }

    /** Pause. */
    public void e() {
    }
}
