/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * GLRootView: a plain View here (nothing is rendered with GL); b()/c() take and give back its
 * render lock, onResume()/onPause() follow the host's life cycle.
 */
package com.android.gallery3d.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

public class GLRootView extends View implements bv {
    private final ReentrantLock renderLock = new ReentrantLock();

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void b() {
        renderLock.lock();
    }

    @Override
    public void c() {
        renderLock.unlock();
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }
}
