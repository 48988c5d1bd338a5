/*
 * Reacts to Wi-Fi state broadcasts and two app broadcasts, reporting to a WifiStateListener. A
 * disconnect starts WifiCloseTask. A connect refreshes the connection info; on a CBox network it
 * starts WifiConnectedTask unless the DmsManager's DMP is already created, and on any other
 * network it starts WifiCloseAction. Each task runs on its own new thread rather than on the
 * thread calling onReceive.
 */
package com.bradara.cbox.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

public final class WifiStateReceiver extends BroadcastReceiver
{
    private static final String TAG = WifiStateReceiver.class
            .getSimpleName();
    WifiStateListener callback;
    /**
     * The DmsManager singleton is fetched once, when the receiver is constructed.
     */
    DmsManager connectionHelper = DmsManager.getInstance();

    public WifiStateReceiver(WifiStateListener listener)
    {
        this.callback = listener;
    }

    /**
     * Both notify methods forward to the callback only when one was given, so with a null listener
     * they do nothing.
     */
    void notifyWifiClosed()
    {
        if (this.callback != null) {
            this.callback.onWifiClosed();
        }
    }

    void notifyWifiReady()
    {
        if (this.callback != null) {
            this.callback.onWifiOpened();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        org.apache.log4j.Logger.getLogger(WifiStateReceiver.class).debug((Object) intent.getAction());
        if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            Logger.log(TAG, "network state is changed!");
            NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
            // States other than DISCONNECTED and CONNECTED are ignored.
            if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED))
            {
                new Thread(new WifiCloseTask(this)).start();
            }
            else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED))
            {
                WifiHelper wifiHelper = new WifiHelper(context);
                wifiHelper.refreshConnectionInfo();
                WifiInfo wifiInfo = wifiHelper.getConnectionInfo();

                // On a CBox network whose DMP already exists, nothing happens.
                if (CBoxUtils.isCBoxWifi(wifiInfo)) {
                    if (!this.connectionHelper.getDmpManager().getDmpCreated())
                        new Thread(new WifiConnectedTask(this, wifiInfo)).start();
                }
                else
                    new Thread(new WifiCloseAction(this)).start();
            }
        }
        else if (intent.getAction().equals("com.bradara.cbox.exit"))
        {
            // Both app broadcasts go straight to the callback, with no thread and no DmsManager
            // check.
            if (this.callback != null) {
                this.callback.onWifiConnected();
            }
        }
        else if (intent.getAction().equals("com.bradara.cbox.openwifi"))
        {
            if (this.callback != null)
                this.callback.onWifiDisconnected();
        }
    }
}
