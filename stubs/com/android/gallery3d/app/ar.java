/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * ar: what a video controller overlay tells its player.
 */
package com.android.gallery3d.app;

public interface ar {
    /** Play or pause. */
    void a();

    /** Seek started. */
    void b();

    /** Seek moved to a time in ms. */
    void a(int time);

    /** Seek ended at a time in ms. */
    void b(int time);

    /** Overlay shown. */
    void c();

    /** Overlay hidden. */
    void d();

    /** Replay. */
    void e();
}
