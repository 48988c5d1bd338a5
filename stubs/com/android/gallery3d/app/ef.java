/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * ef: Gallery3D's state manager, the stack of pages shown in a bj host. Only the root page is open
 * (nothing the app calls opens another), so back keeps it; the pages render nothing here, so
 * resume, pause, saving, configuration changes and results have no page work to do.
 */
package com.android.gallery3d.app;

import android.content.Intent;
import android.os.Bundle;

public class ef {
    public ef(bj host) {
    }

    /** The result of an activity that a page started. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** Save. */
    public void b(Bundle outState) {
    }

    /** Configuration change. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }

    /** Pause. */
    public void d() {
    }

    /** The number of pages open. */
    public int e() {
        return 1;
    }

    /** Back: the root page stays. */
    public void f() {
    }
}
