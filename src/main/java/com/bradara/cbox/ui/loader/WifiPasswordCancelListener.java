/*
 * Handles cancelling the Wi-Fi password dialog by still trying to connect to the stored SSID and
 * cipher type with whatever was typed, even an empty string. Success shows a connecting toast and
 * the connecting state. Failure shows the Wi-Fi error and an error toast.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;
import com.bradara.cbox.util.WifiCipherType;

final class WifiPasswordCancelListener implements DialogInterface.OnCancelListener {
    final LoaderActivity activity;
    private final String ssid;
    private final WifiCipherType cipherType;

    WifiPasswordCancelListener(LoaderActivity loaderactivity, String s, WifiCipherType wificiphertype) {
        activity = loaderactivity;
        ssid = s;
        cipherType = wificiphertype;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        String s = activity.connectDialog.getPasswordInput().getText().toString();
        if (s == null) {
            // Both error calls here pass WIFICIPHER_WPA, whatever cipherType holds.
            activity.showWifiError(ssid, WifiCipherType.WIFICIPHER_WPA);
        } else {
            boolean flag = activity.wifiManager.connect(ssid, s, cipherType);
            activity.connectDialog.cancel();
            if (flag) {
                ToastUtil.showToast(activity, R.string.connecting);
                activity.showConnecting(ssid, true);
            } else {
                activity.showWifiError(ssid, WifiCipherType.WIFICIPHER_WPA);
                ToastUtil.showToast(activity, R.string.connect_error);
            }
        }
    }
}
