/*
 * Open-Wi-Fi button handler: asks the WifiHelper to switch Wi-Fi on and marks the activity as
 * waiting for it.
 */
package com.bradara.cbox.ui.teach;

import android.view.View;

/**
 * 打开WIFI按钮的事件监听器
 */
final class WifiOpenClickListener implements View.OnClickListener {
    final TeachActivity activity;
    
    WifiOpenClickListener(TeachActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // 打开无线局域网
        activity.wifiAdmin.enableWifi();
        // WifiStateReceiver2 clears this flag when the Wi-Fi enabled broadcast arrives.
        activity.waitingForWifi = true;
    }
}
