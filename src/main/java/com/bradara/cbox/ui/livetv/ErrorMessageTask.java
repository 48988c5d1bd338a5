/*
 * Runnable that carries one message, fixed at construction, and shows it in the live TV activity's
 * error dialog when run.
 */
package com.bradara.cbox.ui.livetv;

/**
 * 错误消息对话框任务.
 */
final class ErrorMessageTask implements Runnable {
    final LiveTVPlayActivity activity;
    private final String message;

    ErrorMessageTask(LiveTVPlayActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showErrorDialog(message);
    }
}
