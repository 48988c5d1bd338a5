/*
 * Runnable for Wi-Fi shutdown that first stops the DMP via the receiver's connection helper and
 * only then notifies the receiver that Wi-Fi closed.
 */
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
    org.apache.log4j.Logger.getLogger(WifiStateReceiver.class).debug((Object) "Wifi Close...");
    this.receiver.connectionHelper.getDmpManager().stopDmp();

    this.receiver.notifyWifiClosed();
  }
}
