/*
 * Applies Wi-Fi state changes to the TeachActivity's views on the handler's thread. Code 2 shows
 * Wi-Fi as opening and disables the open button. Code 3 shows Wi-Fi as ready and enables the next
 * button.
 */
package com.bradara.cbox.ui.teach;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.R;

/**
 * 消息处理器
 */
final class TeachHandler extends Handler {
    final TeachActivity activity;
    
    TeachHandler(TeachActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                // Disabled while Wi-Fi is switching on, so repeated taps cannot request it again.
                activity.wifiStateButton.setText(R.string.wifi_opening);
                activity.wifiStateButton.setEnabled(false);
                break;
            case 3:
                // Code 3 sets the same views as the connected case in TeachActivity.onResume; all
                // other codes are ignored.
                activity.wifiStateImage.setBackgroundResource(R.drawable.wifi_enable);
                activity.wifiStateButton.setEnabled(false);
                activity.wifiStateButton.setText(R.string.wifi_ready);
                activity.nextButton.setEnabled(true);
                Log.i("TeachActivity", activity.wifiAdmin.getConnectionInfoString());
                break;
            default:
                break;
        }
    }
}
