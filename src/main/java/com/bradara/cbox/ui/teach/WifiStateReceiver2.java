package com.bradara.cbox.ui.teach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * WIFI状态广播接收器：处理WIFI状态变化消息
 */
final class WifiStateReceiver2 extends BroadcastReceiver {
    /**
     * Reacts only to Wi-Fi enable state changes and reports them to TeachHandler as codes 2 and 3.
     */
    final TeachActivity activity;
    
    WifiStateReceiver2(TeachActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 处理wifi状态变化消息
        if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // The state is read from wifiAdmin, not from the intent extras.
            if (activity.wifiAdmin.getWifiState() == WifiManager.WIFI_STATE_ENABLING
                    ) {
                // Code 2 shows the opening state. It is sent even when Wi-Fi was turned on outside
                // this screen.
                activity.handler.sendEmptyMessage(2);
            }
            if (activity.wifiAdmin.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                // Code 3 follows code 2 also when Wi-Fi was turned on outside this screen. The
                // flag is cleared, as the wait after a button press is over.
                activity.waitingForWifi = false;
                activity.handler.sendEmptyMessage(3);
            }
        }
    }
}
