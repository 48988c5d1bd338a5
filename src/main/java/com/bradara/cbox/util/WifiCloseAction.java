/*
 * Runnable run when Wi-Fi closes: stops the DMP through the receiver's connection helper, then
 * triggers the receiver's Wi-Fi-closed notification, in that order.
 */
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
    org.apache.log4j.Logger.getLogger(WifiStateReceiver.class).debug((Object) " Wifi close ");
    this.receiver.connectionHelper.getDmpManager().stopDmp();

    this.receiver.notifyWifiClosed();
  }
}
