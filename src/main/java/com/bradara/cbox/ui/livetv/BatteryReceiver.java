/*
 * Maps battery broadcasts to one of four battery icons on the live TV play screen; the receiver
 * keeps no state and only writes the activity's batteryIcon view.
 */
package com.bradara.cbox.ui.livetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;

/**
 * 电池状态变化的监听器.
 */
final class BatteryReceiver extends BroadcastReceiver {
    final LiveTVPlayActivity activity;

    BatteryReceiver(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("LiveTVPlayActivity", " action = " + intent.getAction());
        // Broadcasts with other actions are only logged; the icon changes only for battery-changed
        // broadcasts.
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
            // A missing level extra reads as 0 and shows the lowest icon; 60, for example, fails
            // the 75 test, passes the 50 test and shows battery_level_03.
            int level = intent.getIntExtra("level", 0);
            if (level >= 75) {
                activity.batteryIcon
                        .setImageResource(R.drawable.battery_level_04);
            } else if (level >= 50) {
                activity.batteryIcon
                        .setImageResource(R.drawable.battery_level_03);
            } else if (level >= 25) {
                activity.batteryIcon
                        .setImageResource(R.drawable.battery_level_02);
            } else {
                activity.batteryIcon
                        .setImageResource(R.drawable.battery_level_01);
            }
        }
    }
}
