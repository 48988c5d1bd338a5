/*
 * Runs the loader screen's set-up steps from message codes posted to it, switching on
 * message.what. Each case reads or changes the LoaderActivity's package-visible state directly:
 * its panels, its wifiManager, and flags such as firstUse, qrScanned, connecting, wifiOption and
 * scanState. It also calls back into the activity to scan, connect and show errors. Some cases
 * feed later ones through activity.handler: code 3 queues code 9 after 2 seconds, and code 12
 * posts a RetryRunnable while retries remain. Code 8 is the one WifiConnectTimeoutThread sends,
 * and codes not listed are ignored.
 */
package com.bradara.cbox.ui.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.ToastUtil;
import com.bradara.cbox.util.WifiCipherType;

final class LoaderHandler extends Handler {
    final LoaderActivity activity;

    LoaderHandler(LoaderActivity loaderactivity) {
        super();
        activity = loaderactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        Logger.info("LoaderActivity", "msg.what = " + message.what);
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // When Wi-Fi is connected, the open-Wi-Fi panel gives way to the device search
                // panel. Otherwise both the Wi-Fi list and the search panel are hidden.
                if (activity.wifiManager.isWifiConnected()) {
                    activity.wifiOpenContainer.setVisibility(View.GONE);
                    activity.deviceSearchContainer.setVisibility(View.VISIBLE);
                    break;
                }
                activity.wifiListView.setVisibility(View.GONE);
                activity.deviceSearchContainer.setVisibility(View.GONE);
                break;
            case 2:
                activity.wifiStateText.setText(R.string.wifi_opening);
                break;
            case 3:
                Log.i("LoaderActivity", " WIFI_STATE_ENABLED ......");
                Logger.info("LoaderActivity", "first = " + activity.firstUse);
                // A firstUse of 0 takes the QR path: unless a code was already scanned, any
                // pending 9 is dropped before a new one is queued 2 s out, so repeated enable
                // events start at most one scan. Any other value shows the Wi-Fi list.
                if (activity.firstUse == 0) {
                    if (!activity.qrScanned) {
                        activity.handler.removeMessages(9);
                        activity.handler.sendEmptyMessageDelayed(9, 2000L);
                    }
                    break;
                }
                activity.wifiEnableText.setText(R.string.wificlose);
                activity.openWifiView.setBackgroundResource(R.drawable.wifi_open1);
                activity.showWifiList();
                break;
            case 6:
                activity.cancelProgress();
                activity.updateScanState();
                // 8 is View.GONE. With the search panel hidden, wifiOption 0 and no QR scan
                // running, the panel is shown and both scans start. Failing that, wifiOption 1
                // during a connect does the same. A scanned QR code on its own only restarts the
                // scans and leaves the panels alone.
                if (activity.deviceSearchContainer.getVisibility() == 8 && activity.wifiOption == 0 && !activity.qrScanning) {
                    activity.wifiOpenContainer.setVisibility(View.GONE);
                    activity.deviceSearchContainer.setVisibility(View.VISIBLE);
                    activity.startDeviceScan();
                    activity.wifiManager.startScan();
                    break;
                }
                if (activity.connecting && activity.wifiOption == 1) {
                    activity.wifiOpenContainer.setVisibility(View.GONE);
                    activity.deviceSearchContainer.setVisibility(View.VISIBLE);
                    activity.startDeviceScan();
                    activity.wifiManager.startScan();
                    break;
                }
                if (activity.qrScanned) {
                    activity.startDeviceScan();
                    activity.wifiManager.startScan();
                }
                break;
            case 7: {
                String result = message.getData().getString("zxing_scan_result");
                String params;
                try {
                    int start = result.indexOf("index.htm?");
                    // A code without the expected path carries no device parameters
                    params = start >= 0 ? result.substring(start + 10) : null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    params = null;
                }
                // With parameters, the search panel is shown and the activity connects using its
                // current wifiInfo. Without them, the open-Wi-Fi panel comes back.
                if (params != null) {
                    activity.deviceSearchContainer.setVisibility(View.VISIBLE);
                    activity.connectByQrResult(activity.wifiInfo, params);
                    break;
                }
                activity.wifiOpenContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 8: {
                activity.cancelProgress();
                Bundle bundle = message.getData();
                if (bundle != null) {
                    // An SSID in the bundle, which WifiConnectTimeoutThread adds when it has one,
                    // lets the error name the network. Without it the error gets null. Both calls
                    // present the network as WPA.
                    String ssid = bundle.getString("SSID");
                    if (ssid != null) {
                        activity.showWifiError(ssid, WifiCipherType.WIFICIPHER_WPA);
                        break;
                    }
                    activity.showWifiError(null, WifiCipherType.WIFICIPHER_WPA);
                    break;
                }
                activity.stopWifiScan();
                activity.clearDeviceList();
                activity.deviceSearchContainer.setVisibility(View.GONE);
                activity.wifiOpenContainer.setVisibility(View.VISIBLE);
                activity.wifiEnableText.setText(R.string.wificlose);
                activity.openWifiView.setBackgroundResource(R.drawable.wifi_open1);
                activity.showWifiList();
                break;
            }
            case 9:
                // The delayed 9 is dropped if the info is showing or the activity was destroyed in
                // the meantime, so no scan starts over a closed screen.
                if (!activity.infoShownFlag && !activity.destroyed) {
                    activity.startQrScan();
                }
                break;
            case 10:
                activity.onLoadFinished();
                activity.startMainActivity(CBoxMainActivity.class);
                break;
            case 12:
                Log.i("LoaderActivity", " CBoxUtils.LOADER_NOT_HAVE_DMS ... 12");
                // Retry the device search up to 20 times before giving up
                if (activity.scanState < 20) {
                    activity.handler.postDelayed(new RetryRunnable(this), 500L);
                    break;
                }
                // Once the retries are used up, the counter goes back to 0 so a later round gets
                // its 20 tries again. Wi-Fi is switched on and refreshed if it is off, and the
                // user is sent back to the Wi-Fi list with a toast.
                activity.scanState = 0;
                if (!activity.wifiManager.isWifiEnabled()) {
                    activity.wifiManager.openWifi();
                    activity.wifiManager.refreshWifiList();
                }
                ToastUtil.showToast(activity, R.string.dmsnotfind);
                activity.deviceSearchContainer.setVisibility(View.GONE);
                activity.showWifiList();
                break;
            case 21:
                activity.deviceSearchContainer.setVisibility(View.VISIBLE);
                break;
            case 22:
                // The flag is cleared before refreshing, so repeated 22 messages refresh the list
                // only once each time scanStarted is set.
                if (activity.scanStarted) {
                    activity.scanStarted = false;
                    activity.refreshWifiList();
                }
                break;
            default:
                break;
        }
    }
}
