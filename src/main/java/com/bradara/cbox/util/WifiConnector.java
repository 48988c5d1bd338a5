/*
 * Connects to a Wi-Fi network by SSID and password. connect turns Wi-Fi on if needed, waits while
 * it is enabling, builds a WifiConfiguration for the given cipher type, removes any saved entry
 * with the same SSID, then adds and enables the new one.
 */
package com.bradara.cbox.util;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.Iterator;

public final class WifiConnector
{
  WifiManager wifiManager;

  public WifiConnector(WifiManager wifiManager)
  {
    this.wifiManager = wifiManager;
  }

  /**
   * Saved configurations store the SSID wrapped in double quotes, so the bare SSID is quoted
   * before comparing; returns the first match or null.
   */
  private WifiConfiguration findConfiguration(String SSID)
  {
    for (Iterator localIterator = this.wifiManager.getConfiguredNetworks().iterator(); 
      localIterator.hasNext(); )
    {
      WifiConfiguration wifiConfig = (WifiConfiguration)localIterator.next();
      if (wifiConfig.SSID.equals("\"" + SSID + "\"")) {
        return wifiConfig;
      }
    }
    return null;
  }

  public final boolean connect(String SSID, String Password, WifiCipherType Type)
  {
    Log.i("WifiConnect", " connect .... 11 ");

    Log.i("WifiConnect", " connect .... Type = " + Type);

    boolean isEnbled = this.wifiManager.isWifiEnabled();
    if (!isEnbled)
    {
      // false here means the enable request was refused, and connect returns false without trying
      // the network.
      isEnbled = this.wifiManager.setWifiEnabled(true);
    }

    if (!isEnbled) {
      return false;
    }
    Log.i("WifiConnect", " connect .... 22 ");
    // State 2 is WifiManager.WIFI_STATE_ENABLING; this polls every 100 ms until the state changes,
    // with no time limit, and an interrupt is swallowed so polling goes on.
    while (this.wifiManager.getWifiState() == 2)
    {
      try
      {
        Thread.currentThread(); Thread.sleep(100L);
      } catch (InterruptedException ie) {
      }
    }
    Log.i("WifiConnect", " connect .... 33 ");
    Log.i("WifiConnect", " connect .... 33 Password = ***");

    WifiConfiguration netConfig = new WifiConfiguration();
    // Clearing all five bit sets means only the bits set below for the chosen type apply;
    // WIFICIPHER_INVALID sets none, leaving a configuration with only the SSID.
    netConfig.allowedAuthAlgorithms.clear();
    netConfig.allowedGroupCiphers.clear();
    netConfig.allowedKeyManagement.clear();
    netConfig.allowedPairwiseCiphers.clear();
    netConfig.allowedProtocols.clear();

    netConfig.SSID = ("\"" + SSID + "\"");

    if (Type == WifiCipherType.WIFICIPHER_NOPASS) {
      netConfig.allowedKeyManagement.set(0);
    }

    if (Type == WifiCipherType.WIFICIPHER_WEP) {
      // The WEP key goes in slot 0, and wepTxKeyIndex 0 selects that slot.
      netConfig.wepKeys[0] = ("\"" + Password + "\"");
      netConfig.hiddenSSID = true;
      netConfig.allowedAuthAlgorithms.set(1);
      netConfig.allowedGroupCiphers.set(3);
      netConfig.allowedGroupCiphers.set(2);
      netConfig.allowedGroupCiphers.set(0);
      netConfig.allowedGroupCiphers.set(1);
      netConfig.allowedKeyManagement.set(0);
      netConfig.wepTxKeyIndex = 0;
    }

    if (Type == WifiCipherType.WIFICIPHER_WPA) {
      Log.i("WifiConnect", " Type = " + Type);

      netConfig.preSharedKey = ("\"" + Password + "\"");
      netConfig.hiddenSSID = true;
      netConfig.allowedAuthAlgorithms.set(0);
      netConfig.allowedGroupCiphers.set(2);
      netConfig.allowedKeyManagement.set(1);
      netConfig.allowedPairwiseCiphers.set(1);
      netConfig.allowedGroupCiphers.set(3);
      netConfig.allowedPairwiseCiphers.set(2);
      netConfig.status = 2;
    }

    Log.i("WifiConnect", " connect .... 44 ");
    WifiConfiguration tempConfig = findConfiguration(SSID);
    // Removing the saved entry first keeps one configuration per SSID, so the new password and
    // cipher replace the old ones.
    if (tempConfig != null) {
      Log.i("WifiConnect", " connect .... 44 ... 11");
      this.wifiManager.removeNetwork(tempConfig.networkId);
    }

    Log.i("WifiConnect", " connect .... 55 ");
    // addNetwork returns -1 when the configuration is rejected; passing true to enableNetwork
    // disables the other saved networks so this one is tried.
    int netID = this.wifiManager.addNetwork(netConfig);
    Log.i("WifiConnect", " netID = " + netID);
    return this.wifiManager.enableNetwork(netID, true);
  }
}
