package com.bradara.cbox.ui.livetv;

/**
 * 播放错误任务: goes the way of the player's error message, the tuner check.
 */
final class PlayerErrorTask implements Runnable {
    final LiveTVPlayActivity activity;

    PlayerErrorTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(104);
    }
}
