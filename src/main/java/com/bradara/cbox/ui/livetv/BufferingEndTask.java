/*
 * Runnable that hides the live TV activity's loading view when it runs.
 */
package com.bradara.cbox.ui.livetv;

/**
 * 缓冲结束任务.
 */
final class BufferingEndTask implements Runnable {
    final LiveTVPlayActivity activity;

    BufferingEndTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
    }
}
