/*
 * Turns Wi-Fi and search broadcasts into empty messages on the scanner's handler. Each action has
 * its own if block, and each intent carries one action, so at most one block runs per broadcast.
 * The scanner's scanEnabled flag gates the scan and reconnect paths, and getWifiState is read
 * again for each check rather than cached.
 */
package com.bradara.cbox.services.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.util.Log;

import com.bradara.cbox.util.CBoxUtils;

import java.util.List;

final class WifiStateReceiver2 extends BroadcastReceiver {
    final WifiScanner scanner;

	@Override
	public void onReceive(Context context, Intent intent) {
        Log.i("LoaderService", intent.getAction().toString());
        Log.i("LoaderService", "state = " + scanner.wifiHelper.getWifiState());
        if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
            // 2 = wifi enabling, 3 = wifi enabled
            if (scanner.wifiHelper.getWifiState() == 2) {
           	 scanner.handler.sendEmptyMessage(2);
                Log.i("LoaderService", " start scan .... ");
            }
            if (scanner.wifiHelper.getWifiState() == 3 && scanner.scanEnabled) {
           	 WifiInfo connectionInfo = scanner.wifiHelper.getConnectionInfo();
           	 // Unless already on a network that CBoxUtils.isCBoxWifi accepts, it scans until
           	 // WifiHelper returns a list, then sends 3. This loop sleeps at least one second
           	 // inside onReceive, which runs on the main thread for a receiver registered this way.
           	 if ((connectionInfo == null) || (connectionInfo.getSSID() == null) || (!CBoxUtils.isCBoxWifi(connectionInfo))) {
           		List scanList = null;
           		while (scanList == null) {
           			scanList = scanner.wifiHelper.scanWifi();
           			try {
           				Thread.sleep(1000);
           			}
           			catch (InterruptedException e) {
           				e.printStackTrace();
           			}
           		}
           		Log.i("LoaderService", "start scan.... WIFI_STATE_ENABLED ");
           		scanner.handler.sendEmptyMessage(3);
           	 } else {
           		scanner.handler.sendEmptyMessage(10);
           		scanner.startScan();
           	 }
            }
        }
        if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            // The "networkInfo" extra holds the NetworkInfo of this change. Only a CONNECTED state
            // on a network that isCBoxWifi accepts sends 6; every other state sends 3 when
            // scanning is enabled.
            if (((NetworkInfo)intent.getParcelableExtra("networkInfo")).getState().equals(NetworkInfo.State.CONNECTED)) {
           	 WifiInfo connectionInfo = scanner.wifiHelper.getWifiManager().getConnectionInfo();
           	 Log.i("LoaderService", "conntected.... " + connectionInfo.toString());
           	 Log.i("LoaderService", "conntected.... " + connectionInfo.getSSID());
           	 if (CBoxUtils.isCBoxWifi(connectionInfo)) {
           		Log.i("LoaderService", "conntected.... NETWORK_ENABLE ");
           		scanner.handler.sendEmptyMessage(6);
           		Log.i("LoaderService", "conntected.... NETWORK_ENABLE send message finish ..");
           	 }
            } else {
           	 if (scanner.scanEnabled) {
           		Log.i("LoaderService", "conntected.... WIFI_STATE_ENABLED ");
           		scanner.handler.sendEmptyMessage(3);
           	 }
            }
        }
        if (intent.getAction().equals("android.net.wifi.SCAN_RESULTS")) {
            scanner.handler.sendEmptyMessage(22);
        }
        if (intent.getAction().equals("com.bradara.seach")) {
            // Relays the codes that ServiceHandler rebroadcasts; the request commands 1 and 2, and
            // any other value, fall to default.
            switch (intent.getIntExtra("com.bradara.seach.command", 0)) {
                case 10: {
                scanner.handler.sendEmptyMessage(10);
                break;
                }
                case 12: {
                scanner.handler.sendEmptyMessage(12);
                break;
                }
                default:break;
            }
        }
	}

	WifiStateReceiver2(WifiScanner ws) {
		this.scanner = ws;
	}
}
