/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * bv: Gallery3D's GL root; b() locks its render thread out, c() lets it in again.
 */
package com.android.gallery3d.ui;

public interface bv {
    void b();

    void c();
}
