/*
 * Runnable for a new Wi-Fi connection: logs the SSID from the captured WifiInfo, starts the DMP
 * through the receiver's connection helper, then tells the receiver Wi-Fi is ready. The WifiInfo
 * must be non-null because getSSID is called on it.
 */
package com.bradara.cbox.util;

import android.net.wifi.WifiInfo;

final class WifiConnectedTask
  implements Runnable
{

  final WifiStateReceiver receiver;
  private final WifiInfo info;

  WifiConnectedTask(WifiStateReceiver wifiStateReceiver, WifiInfo wifiInfo)
  {
    this.receiver = wifiStateReceiver;
    this.info = wifiInfo;
  }

  @Override
  public final void run() {
    org.apache.log4j.Logger.getLogger(WifiStateReceiver.class).debug((Object) ("Wifi connect new SSID = " + this.info.getSSID()));
    this.receiver.connectionHelper.getDmpManager().startDmp();

    this.receiver.notifyWifiReady();
  }
}
