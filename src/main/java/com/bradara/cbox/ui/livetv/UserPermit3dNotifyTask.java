/*
 * Runnable that shows the 3D permission toast through the application context; EasyControlListener
 * posts it for 3d or 3D values before finishing the activity.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

/**
 * 3D授权提示任务.
 */
final class UserPermit3dNotifyTask implements Runnable {
    final LiveTVPlayActivity activity;

    UserPermit3dNotifyTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity.getApplicationContext(), activity
                .getResources().getString(R.string.livetv_user_permit_3d_notify));
    }
}
