/*
 * Submit handler for the Wi-Fi password dialog. It reads the typed password, asks wifiManager to
 * connect to the stored SSID with the stored cipher type, and closes the dialog whatever the
 * outcome. A true result shows a connecting toast and the connecting state; false shows an error
 * toast.
 */
package com.bradara.cbox.ui.loader;

import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;
import com.bradara.cbox.util.WifiCipherType;

final class WifiConnectClickListener implements View.OnClickListener {
    final LoaderActivity activity;
    private final String ssid;
    private final WifiCipherType cipherType;

    WifiConnectClickListener(LoaderActivity loaderactivity, String s, WifiCipherType wificiphertype) {
        activity = loaderactivity;
        ssid = s;
        cipherType = wificiphertype;
    }

    @Override
    public final void onClick(View view) {
        // With no dialog there is no password to read, so the click is ignored.
        if (activity.connectDialog != null) {
            String s = activity.connectDialog.getPasswordInput().getText().toString();
            boolean flag = activity.wifiManager.connect(ssid, s, cipherType);
            activity.connectDialog.cancel();
            if (flag) {
                ToastUtil.showToast(activity, R.string.connecting);
                activity.showConnecting(ssid, true);
                return;
            }
            ToastUtil.showToast(activity, R.string.connect_error);
        }
    }
}
