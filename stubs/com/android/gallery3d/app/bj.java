/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * bj: the host of Gallery3D's pages (context, data manager, thread pool, state manager, GL root,
 * action bar).
 */
package com.android.gallery3d.app;

import android.content.Context;

import com.android.gallery3d.c.n;
import com.android.gallery3d.e.v;
import com.android.gallery3d.ui.bv;

public interface bj {
    Context e();

    n f();

    v g();

    ef h();

    bv i();

    be k();
}
