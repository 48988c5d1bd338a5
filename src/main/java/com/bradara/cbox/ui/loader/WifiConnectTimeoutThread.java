package com.bradara.cbox.ui.loader;

import android.os.Bundle;
import android.os.Message;

import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.Logger;

/**
 * Background watchdog for a Wi-Fi connect. It only posts messages to the activity handler and
 * never touches views itself.
 */
final class WifiConnectTimeoutThread extends Thread {
    final LoaderActivity activity;
    private final boolean clicked;
    private final String ssid;

    WifiConnectTimeoutThread(LoaderActivity loaderactivity, boolean flag, String s) {
        super();
        activity = loaderactivity;
        clicked = flag;
        ssid = s;
    }

    /**
     * The connect worked: the phone is on a box network.
     */
    private boolean joined() {
        return activity.wifiManager.isWifiConnected() && CBoxUtils.isCBoxWifi(
                activity.wifiManager.getWifiHelper().getWifiManager().getConnectionInfo());
    }

    @Override
    public final void run() {
        // Wait up to 15 seconds for the state to change
        int i = 0;
        // Checks destroyed once per second, so a destroyed activity ends the wait within about 1
        // s.
        while (!activity.destroyed && i < 15) {
            try {
                Thread.sleep(1000L);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            i++;
            String s = "918 i = " + i;
        }
        // Only after the full 15 s, and only when the phone is not on a box network by then, does
        // message 8 go out, with the SSID attached when known so the error can name the network.
        if (!activity.destroyed && i >= 15 && !joined()) {
            Logger.verbose("LoaderActivity", "....isClick = " + clicked);
            Message message = activity.handler.obtainMessage();
            Bundle bundle = new Bundle();
            if (ssid != null) {
                Logger.verbose("LoaderActivity", "....SSID = " + ssid);
                bundle.putString("SSID", ssid);
            }
            message.setData(bundle);
            message.what = 8;
            activity.handler.sendMessage(message);
        }
    }
}
