/*
 * Handles a tap on a Wi-Fi list entry during the setup guide. It marks the entry as selected and
 * reads the security of its scan result. Then it either connects to an open network at once,
 * re-enables a network already saved on the phone, or opens a password dialog. Each successful
 * path enables the next button and sets step 1, so the next tap on that button finishes setup in
 * NextClickListener.
 */
package com.bradara.cbox.ui.teach;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.wifi.WifiNetwork;
import com.bradara.cbox.services.loader.WifiListAdapter;
import com.bradara.cbox.ui.loader.PasswordDialog;
import com.bradara.cbox.util.ToastUtil;
import com.bradara.cbox.util.WifiCipherType;

import java.util.List;

/**
 * ListView的Item单击事件监听器：用于连接WIFI热点
 */
final class DeviceItemClickListener implements
        AdapterView.OnItemClickListener {
    /**
     * Gives access to the TeachActivity through its activity field.
     */
    final NextClickListener owner;
    private final WifiListAdapter         adapter;
    /**
     * The same list that backs the adapter, so one position indexes both.
     */
    private final List                    deviceList;
    
    DeviceItemClickListener(NextClickListener owner,
            WifiListAdapter adapter, List deviceList) {
        this.owner = owner;
        this.adapter = adapter;
        this.deviceList = deviceList;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The entry is marked even when it has no scan result and nothing else happens.
        adapter.setSelectedIndex(position);

        // 获取点击的Wi-Fi对象
        ScanResult scanResult = ((WifiNetwork) deviceList.get(position)).getScanResult();
        if (scanResult == null) {
            return;
        }

        WifiCipherType type = WifiCipherType.WIFICIPHER_NOPASS;
        // Security is read from the capabilities text. WEP wins over PSK and EAP, so
        // "[WEP][WPA-PSK]" counts as WEP. PSK or EAP alone gives WPA.
        if (scanResult.capabilities.contains("WEP")
                || scanResult.capabilities.contains("PSK")
                || scanResult.capabilities.contains("EAP")) {
            if (scanResult.capabilities.contains("WEP")) {
                type = WifiCipherType.WIFICIPHER_WEP;
            } else if (scanResult.capabilities.contains("PSK")
                    || scanResult.capabilities.contains("EAP")) {
                type = WifiCipherType.WIFICIPHER_WPA;
            } else {
                type = WifiCipherType.WIFICIPHER_NOPASS;
            }
        } else {
            // An open network is joined with a null password. This path returns before the
            // saved-network lookup, so open networks never reach the dialog.
            boolean isConnect = owner.activity.connectWifi(scanResult.SSID, null,
                    WifiCipherType.WIFICIPHER_NOPASS);
            if (isConnect) {
                // 连接成功
                ToastUtil.showToast(owner.activity, R.string.connecting);
                owner.activity.nextButton.setEnabled(true);
                owner.activity.step = 1;
            } else {
                // 连接失败
                ToastUtil.showToast(owner.activity, R.string.connect_error);
            }
            return;
        }

        boolean isExist = false;
        List<WifiConfiguration> existingConfigs = owner.activity.wifiAdmin
                .getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            String SSID = existingConfig.SSID;
            // Saved configurations keep the SSID in double quotes. The first and last characters
            // are dropped, so a quoted Home becomes Home before it is compared with the unquoted
            // scan SSID.
            if (existingConfig.SSID.startsWith("\"")) {
                SSID = existingConfig.SSID.substring(1,
                        existingConfig.SSID.length() - 1);
            }
            Log.i("TeachActivity", "config.SSID = " + SSID);
            // The loop does not stop at a match. With duplicate saved entries, isExist ends up as
            // the result of the last matching enableNetwork call.
            if (SSID.equals(scanResult.SSID)) {
                isExist = owner.activity.wifiAdmin
                        .enableNetwork(existingConfig.networkId);
            }
        }
        // 创建新连接
        if (!isExist) {
            // A password is asked for only when no saved entry was enabled. The dialog is stored
            // on the activity so PasswordConfirmClickListener can read the typed text and close
            // it.
            PasswordConfirmClickListener confirmClickListener = new PasswordConfirmClickListener(
                    owner.activity, scanResult.SSID, type);
            TeachCancelListener cancelClickListener = new TeachCancelListener(
                    owner.activity);
            owner.activity.passwordDialog = new PasswordDialog(owner.activity,
                    confirmClickListener, cancelClickListener);
            owner.activity.passwordDialog.show();
        } else {
            // isExist only reflects what wifiAdmin.enableNetwork returned; it is treated here as a
            // successful connection.
            ToastUtil.showToast(owner.activity, R.string.connecting);
            owner.activity.nextButton.setEnabled(true);
            owner.activity.step = 1;
        }
    }
}
