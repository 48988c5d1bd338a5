/*
 * Runnable that shows the live TV activity's loading view, with the buffering string resource as
 * its message.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;

/**
 * 缓冲开始任务.
 */
final class BufferingStartTask implements Runnable {
    final LiveTVPlayActivity activity;

    BufferingStartTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoadingMessage(R.string.livetv_buffering);
    }
}
