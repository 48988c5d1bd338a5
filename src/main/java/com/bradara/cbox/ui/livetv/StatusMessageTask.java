/*
 * Runnable that carries one message, fixed at construction, and shows it as the live TV activity's
 * info text when run.
 */
package com.bradara.cbox.ui.livetv;

/**
 * 状态消息提示任务.
 */
final class StatusMessageTask implements Runnable {
    final LiveTVPlayActivity activity;
    private final String message;

    StatusMessageTask(LiveTVPlayActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showInfoText(message);
    }
}
