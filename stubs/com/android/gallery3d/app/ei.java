/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * ei: what a time bar (eh) tells its owner while the user drags it.
 */
package com.android.gallery3d.app;

public interface ei {
    /** Scrub started. */
    void h();

    /** Scrub moved to a time in ms. */
    void a(int time);

    /** Scrub ended at a time in ms. */
    void b(int time);
}
