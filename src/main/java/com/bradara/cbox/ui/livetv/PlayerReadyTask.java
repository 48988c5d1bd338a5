package com.bradara.cbox.ui.livetv;

/**
 * 播放器就绪提示任务: the loading message shows until the picture comes.
 */
final class PlayerReadyTask implements Runnable {
    final LiveTVPlayActivity activity;

    PlayerReadyTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading();
    }
}
