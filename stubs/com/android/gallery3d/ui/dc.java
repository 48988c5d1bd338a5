/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * dc: a Gallery3D UI object that the gallery host only makes.
 */
package com.android.gallery3d.ui;

public class dc {
}
