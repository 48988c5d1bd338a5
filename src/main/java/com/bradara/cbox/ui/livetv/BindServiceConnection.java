/*
 * Service connection that, once bound, starts the Wi-Fi signal monitor and routes its signal
 * changes to a new BufferingListener tied back to this connection's activity.
 */
package com.bradara.cbox.ui.livetv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bradara.cbox.services.livetv.WifiSignalBinder;

/**
 * 绑定直播服务.
 */
final class BindServiceConnection implements ServiceConnection {
    final LiveTVPlayActivity activity;

    BindServiceConnection(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder obj) {
        // The cast throws ClassCastException if the bound service returns any binder other than
        // WifiSignalBinder.
        WifiSignalBinder wifiSignalService = (WifiSignalBinder) obj;
        wifiSignalService.getService()
                .startSignalMonitor(new BufferingListener(this));
    }
}
