/*
 * Callbacks for Wi-Fi being closed, opened, disconnected and connected.
 */
package com.bradara.cbox.util;

public abstract interface WifiStateListener
{
  public abstract void onWifiClosed();

  public abstract void onWifiOpened();

  public abstract void onWifiDisconnected();

  public abstract void onWifiConnected();
}
