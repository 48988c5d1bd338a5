package com.bradara.cbox.util;

final class WifiCloseAction
  implements Runnable
{

  final WifiStateReceiver receiver;

  WifiCloseAction(WifiStateReceiver wifiStateReceiver)
  {
    this.receiver = wifiStateReceiver;
  }

  @Override
  public final void run() {
    org.a.a.l.a(WifiStateReceiver.class).a((Object) " Wifi close ");
    this.receiver.connectionHelper.getStateHandler().handleWifiClosed();

    WifiStateReceiver.access$100(this.receiver);
  }
}
