/*
 * Runnable posted by EasyControlListener when the incoming value equals the playing URL; it shows
 * a short concurrent-login toast through the application context.
 */
package com.bradara.cbox.ui.livetv;

import android.widget.Toast;

import com.bradara.cbox.R;

/**
 * 并发登录提示任务.
 */
final class MultiUserNotifyTask implements Runnable {
    final LiveTVPlayActivity activity;

    MultiUserNotifyTask(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources()
                        .getString(R.string.multi_user_notify),
                Toast.LENGTH_SHORT).show();
    }
}
