/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * v: Gallery3D's thread pool, used only as a type.
 */
package com.android.gallery3d.e;

public class v {
}
