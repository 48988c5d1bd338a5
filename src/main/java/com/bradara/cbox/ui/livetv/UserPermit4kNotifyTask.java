/*
 * Runnable that shows the 4K permission toast through the application context; EasyControlListener
 * posts it for the lowercase 4k value before finishing the activity.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

/**
 * 4K授权提示任务.
 */
final class UserPermit4kNotifyTask implements Runnable {
    final LiveTVPlayActivity activity;

    UserPermit4kNotifyTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity.getApplicationContext(), activity
                .getResources().getString(R.string.livetv_user_permit_4k_notify));

    }
}
