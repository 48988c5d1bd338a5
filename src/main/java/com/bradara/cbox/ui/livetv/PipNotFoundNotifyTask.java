/*
 * Runnable that toasts a not-found message for a picture-in-picture channel, formatting the
 * channel name given at construction into the string resource.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

/**
 * 画中画频道未找到提示任务.
 */
final class PipNotFoundNotifyTask implements Runnable {
    final LiveTVPlayActivity activity;
    /**
     * Captured once, so the toast shows the name as it was when the task was created.
     */
    private final String channelName;

    PipNotFoundNotifyTask(LiveTVPlayActivity activity, String channelName) {
        this.activity = activity;
        this.channelName = channelName;
    }

    @Override
    public void run() {
        ToastUtil
                .showToast(
                        activity.getApplicationContext(),
                        activity.getResources()
                                .getString(
                                        R.string.livetv_user_pip_notify_not_has_this_program,
                                        channelName));

    }
}
