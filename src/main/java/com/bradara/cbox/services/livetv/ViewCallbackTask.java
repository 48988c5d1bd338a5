/*
 * Runs on the thread of the loader's mainHandler, where EpgLoadTask posts it, and hands the
 * program to callback.onProgram; with a null callback it does nothing.
 */
package com.bradara.cbox.services.livetv;

import android.view.View;

import com.bradara.cbox.model.media.MediaItem;

/**
 * 将加载结果回调给ProgramCallback
 */
final class ViewCallbackTask implements Runnable {
    private final ProgramCallback callback;
    private final MediaItem program;
    private final View view;
    final AsyncEpgPFLoader loader;

    ViewCallbackTask(AsyncEpgPFLoader loader, ProgramCallback callback, MediaItem program, View view) {
        this.loader = loader;
        this.callback = callback;
        this.program = program;
        this.view = view;
    }

    public final void run() {
        if (callback != null) {
            callback.onProgram(program);
        }
    }
}
