package com.bradara.cbox.util;

final class WifiCloseTask
  implements Runnable
{

  final WifiStateReceiver receiver;

  WifiCloseTask(WifiStateReceiver wifiStateReceiver)
  {
    this.receiver = wifiStateReceiver;
  }

  @Override
  public final void run() {
    org.a.a.l.a(WifiStateReceiver.class).a((Object) "Wifi Close...");
    this.receiver.connectionHelper.getStateHandler().handleWifiClosed();

    WifiStateReceiver.access$100(this.receiver);
  }
}
