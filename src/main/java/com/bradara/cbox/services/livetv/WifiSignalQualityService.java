/*
 * Bound service that reports changes in Wi-Fi signal level for the network connected at creation.
 * onCreate takes that SSID, sets the level to 1, sets running and creates the handler.
 * startSignalMonitor then stores the listener and starts a thread running the scan task, which
 * shares this service's package-private fields. onDestroy clears running, which ends the loop.
 * startSignalMonitor must follow onCreate, or the thread finds running false and exits at once.
 */
package com.bradara.cbox.services.livetv;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.IBinder;

import com.bradara.cbox.util.WifiHelper;

/**
 * 监听Wifi信号强度的改变，改变多Ui
 */
public final class WifiSignalQualityService extends Service {
    SignalListener listener;
    Handler handler;
    com.bradara.cbox.util.WifiHelper wifiHelper;
    private WifiSignalBinder binder = new WifiSignalBinder(this);
    int signalLevel;
    boolean running;
    private Runnable scanTask = new WifiScanTask(this);
    /**
     * SSID
     */
    String ssid;
    private WifiInfo connectionInfo;

    /**
     * Each call starts another thread on the same task object and the same running flag.
     */
    public final void startSignalMonitor(SignalListener listener) {
        this.listener = listener;
        Thread scanThread =
                new Thread(scanTask);
        scanThread.start();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        wifiHelper = new WifiHelper(this);
        connectionInfo = wifiHelper.getWifiManager().getConnectionInfo();
        String current = "current connect SSID = " + connectionInfo.getSSID();
        ssid = connectionInfo.getSSID();
        // getSSID wraps a UTF-8 name in double quotes; "\"Office\"" becomes Office so it can match
        // ScanResult.SSID.
        if (ssid != null && ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        current += " SSID = " + ssid;
        signalLevel = 1;
        running = true;
        handler = new WifiSignalHandler(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
