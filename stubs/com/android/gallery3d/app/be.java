/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * be: Gallery3D's action bar, used only as a type.
 */
package com.android.gallery3d.app;

public class be {
}
