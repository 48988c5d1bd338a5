/*
 * Runnable posted for an unauthorized value; it toasts a message formatted with the activity's
 * title text, as read when the task runs.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

/**
 * 未授权提示任务.
 */
final class UnauthorizedNotifyTask implements Runnable {
    final LiveTVPlayActivity activity;

    UnauthorizedNotifyTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity.getApplicationContext(), activity
                .getResources().getString(R.string.onentitle, new Object[]{activity.titleText.getText()}));

    }
}
