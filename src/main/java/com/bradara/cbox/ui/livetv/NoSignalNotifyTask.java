/*
 * Runnable that toasts the no-signal message, formatted with the activity's title text, which is
 * read when the task runs rather than when it is posted.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

/**
 * 频道无信号消息提示.
 */
final class NoSignalNotifyTask implements Runnable {
    final LiveTVPlayActivity activity;

    NoSignalNotifyTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity.getApplicationContext(), activity
                .getResources().getString(R.string.nosigle, new Object[]{activity.titleText.getText()}));
    }
}
