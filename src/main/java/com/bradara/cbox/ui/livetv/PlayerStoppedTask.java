package com.bradara.cbox.ui.livetv;

/**
 * 播放停止任务: a stopped player shows the loading message again.
 */
final class PlayerStoppedTask implements Runnable {
    final LiveTVPlayActivity activity;

    PlayerStoppedTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading();
    }
}
