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
    org.a.a.l.a(WifiStateReceiver.class).a((Object) ("Wifi connect new SSID = " + this.info.getSSID()));
    this.receiver.connectionHelper.getStateHandler().handleWifiConnected();

    WifiStateReceiver.access$200(this.receiver);
  }
}
