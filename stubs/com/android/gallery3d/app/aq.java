/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * aq: a video controller overlay.
 */
package com.android.gallery3d.app;

import android.view.View;

public interface aq {
    View a();

    void a(ar listener);

    /** Whether replay is offered at the end. */
    void a(boolean canReplay);

    /** Time and duration in ms. */
    void a(int time, int duration);

    /** Shows an error. */
    void a(String message);

    /** Shows the overlay. */
    void b();

    /** Playing. */
    void c();

    /** Paused. */
    void d();

    /** Ended. */
    void e();

    /** Loading. */
    void f();

    /** Hides the overlay. */
    void g();
}
