/*
 * Loop for a dedicated thread. Every 10 seconds it scans, and for each result whose SSID equals
 * service.ssid it maps the strength to 1, 2 or 3. On a change, it stores the level and sends
 * message 1 to service.handler. The loop ends once service.running is false, which is checked only
 * before each sleep.
 */
package com.bradara.cbox.services.livetv;

import android.net.wifi.ScanResult;

import java.util.List;

final class WifiScanTask implements Runnable {
    final WifiSignalQualityService service;

    WifiScanTask(WifiSignalQualityService service) {
        this.service = service;
    }

    public final void run() {
        String runInfo = " scanWifiSignal isRuning = " + service.running;
        while (service.running) {
            try {
                // An interrupt only cuts this sleep short; the loop carries on.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            List<ScanResult> results = service.wifiHelper.scanWifi();
            if (results != null) {
                for (ScanResult r : results) {
                    if ((service.ssid != null) && r.SSID.equals(service.ssid)) {
                        int level = 1;
                        // 将WiFi信号强度范围转化为1~3
                        int abs = Math.abs(r.level);
                        // A larger magnitude gives a higher number: -75 dBm gives 3, -65 gives 2
                        // and -50 gives 1.
                        if (abs >= 70) {
                            level = 3;
                        } else if (abs >= 60) {
                            level = 2;
                        }
                        if (service.signalLevel != level) {
                            service.signalLevel = level;
                            service.handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }
    }
}
