/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * bk: the application side of Gallery3D, giving its data manager and thread pool.
 */
package com.android.gallery3d.app;

import com.android.gallery3d.c.n;
import com.android.gallery3d.e.v;

public interface bk {
    n getDataManager();

    v getThreadPool();
}
