package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

/**
 * 用户授权提示任务.
 */
final class UserPermitNotifyTask implements Runnable {
    final LiveTVPlayActivity activity;

    UserPermitNotifyTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A Runnable, so this tip can be posted and shown later through the application context.
        ToastUtil.showToast(activity.getApplicationContext(), activity
                .getResources().getString(R.string.livetv_user_permit_notify));
    }
}
