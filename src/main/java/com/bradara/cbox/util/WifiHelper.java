/*
 * Wraps WifiManager and ConnectivityManager to enable or disable Wi-Fi, scan, report state and
 * connectivity, and enable saved networks. The connection info is a snapshot taken at construction
 * and replaced only by refreshConnectionInfo, so getConnectionInfo and getConnectionInfoString
 * return that snapshot, not live data.
 */
package com.bradara.cbox.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public final class WifiHelper
{
  private WifiInfo connectionInfo;
  private List scanResults;
  private Context context;
  private WifiManager wifiManager;

  public WifiHelper(Context context)
  {
    this.context = context;
    // "wifi" is the value of Context.WIFI_SERVICE.
    this.wifiManager = ((WifiManager)context.getSystemService("wifi"));

    this.connectionInfo = this.wifiManager.getConnectionInfo();
  }

  public final void enableWifi()
  {
    if (!this.wifiManager.isWifiEnabled())
      this.wifiManager.setWifiEnabled(true);
  }

  public final boolean enableNetwork(int networkId)
  {
    return this.wifiManager.enableNetwork(networkId, true);
  }

  public final void disableWifi() {
    if (this.wifiManager.isWifiEnabled())
      this.wifiManager.setWifiEnabled(false);
  }

  /**
   * Passes states 0 to 3 through and maps any other value to 4; each test queries the manager
   * again, so state 3 takes four calls, and a change between calls can shift the result.
   */
  public final int getWifiState()
  {
    return this.wifiManager.getWifiState() == 1 ? 1 : this.wifiManager.getWifiState() == 0 ? 0 : this.wifiManager.getWifiState() == 2 ? 2 : this.wifiManager.getWifiState() == 3 ? 3 : 4;
  }

  public final boolean isWifiConnected()
  {
    boolean isConnected = false;
    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
    ConnectivityManager connManager = (ConnectivityManager)this.context.getSystemService("connectivity");

    if (connManager != null) {
      NetworkInfo[] arrayOfNetworkInfo = connManager.getAllNetworkInfo();
      if (arrayOfNetworkInfo != null)
      {
        for (int i = 0; i < arrayOfNetworkInfo.length; i++) {
          // Returns true at the first network whose type name is WIFI and that is connected;
          // otherwise false, including when the manager or its array is null.
          if ((arrayOfNetworkInfo[i].getTypeName().equals("WIFI")) && (arrayOfNetworkInfo[i].isConnected()))
          {
            return true;
          }
        }

      }

    }

    return isConnected;
  }

  public final List scanWifi()
  {
    // startScan only starts a scan, so getScanResults right after it returns the last completed
    // scan's results; the list is also kept in scanResults.
    this.wifiManager.startScan();

    this.scanResults = this.wifiManager.getScanResults();

    return this.scanResults;
  }

  public final void refreshConnectionInfo()
  {
    this.connectionInfo = this.wifiManager.getConnectionInfo();
  }

  public final List getConfiguredNetworks()
  {
    return this.wifiManager.getConfiguredNetworks();
  }

  public final String getConnectionInfoString()
  {
    if (this.connectionInfo == null) {
      // Returns the literal text NULL when no connection info was available at the last refresh.
      return "NULL";
    }

    return this.connectionInfo.toString();
  }

  public final WifiInfo getConnectionInfo() {
    return this.connectionInfo;
  }

  public final WifiManager getWifiManager() {
    return this.wifiManager;
  }
}
