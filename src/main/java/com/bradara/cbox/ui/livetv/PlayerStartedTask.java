/*
 * Runnable that hides the live TV activity's loading view when run, the same step BufferingEndTask
 * takes.
 */
package com.bradara.cbox.ui.livetv;

/**
 * 播放开始任务: playing hides the loading message.
 */
final class PlayerStartedTask implements Runnable {
    final LiveTVPlayActivity activity;

    PlayerStartedTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
    }
}
