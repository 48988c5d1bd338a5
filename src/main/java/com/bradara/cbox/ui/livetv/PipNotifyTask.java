/*
 * Runnable that toasts the picture-in-picture notice through the application context, with the
 * channel name fixed at construction formatted into it.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

/**
 * 画中画提示任务.
 */
final class PipNotifyTask implements Runnable {
    final LiveTVPlayActivity activity;
    private final String channelName;

    PipNotifyTask(LiveTVPlayActivity activity, String channelName) {
        this.activity = activity;
        this.channelName = channelName;
    }

    @Override
    public void run() {
        ToastUtil
                .showToast(
                        activity.getApplicationContext(),
                        activity.getResources().getString(
                                R.string.livetv_user_pip_notify, channelName));

    }
}
