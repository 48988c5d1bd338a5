/*
 * Confirm button of the password dialog. It connects to the chosen SSID with the typed password
 * and the cipher type found from the scan, then closes the dialog and reports the result.
 */
package com.bradara.cbox.ui.teach;

import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;
import com.bradara.cbox.util.WifiCipherType;

/**
 * WIFI密码输入对话框确认按钮事件监听器
 */
final class PasswordConfirmClickListener implements View.OnClickListener {

    final  TeachActivity activity;
    private final String           ssid;
    private final WifiCipherType   cipherType;

    PasswordConfirmClickListener(TeachActivity activity,
            String ssid, WifiCipherType cipherType) {
        this.activity = activity;
        this.ssid = ssid;
        this.cipherType = cipherType;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing when the activity holds no dialog.
        if (activity.passwordDialog != null) {
            String Password = activity.passwordDialog.getPasswordInput().getText()
                    .toString();
            boolean isConnect = activity.connectWifi(ssid, Password, cipherType);
            // The dialog also closes on failure, so after a wrong password the user must tap the
            // list entry again to retry.
            activity.passwordDialog.cancel();
            if (isConnect) {
                ToastUtil.showToast(activity, R.string.connecting);
                activity.nextButton.setEnabled(true);
                // Step 1 makes the next tap on the next button finish setup and open
                // LoaderActivity.
                activity.step = 1;
            } else {
                ToastUtil.showToast(activity, R.string.connect_error);
            }
        }
    }
}
