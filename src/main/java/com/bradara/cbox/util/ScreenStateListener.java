/*
 * Callbacks for screen-on, screen-off and user-present events relayed by ScreenStateReceiver.
 */
package com.bradara.cbox.util;

public abstract interface ScreenStateListener
{
  public abstract void onUserPresent();

  public abstract void onScreenOn();

  public abstract void onScreenOff();
}
