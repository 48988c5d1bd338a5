/*
 * Broadcast receiver that forwards the SCREEN_ON, SCREEN_OFF and USER_PRESENT actions to the
 * screen listener held by its monitor. Any other action is recorded and otherwise ignored.
 */
package com.bradara.cbox.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver
{

  final ScreenMonitor monitor;

  /**
   * Most recent action received, including ignored ones.
   */
  private String lastAction;

  private ScreenStateReceiver(ScreenMonitor monitor)
  {
    super();
    this.monitor = monitor;

    this.lastAction = null;
  }

  /**
   * The byte parameter only tells this constructor apart from the private one, which it delegates
   * to.
   */
  ScreenStateReceiver(ScreenMonitor monitor, byte ignored)
  {
    this(monitor);
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    this.lastAction = intent.getAction();

    if ("android.intent.action.SCREEN_ON".equals(this.lastAction))
    {
      // The monitor's screenListener must be set before a screen broadcast arrives, or this call
      // throws NullPointerException.
      this.monitor.screenListener.onScreenOn();
    }
    else if ("android.intent.action.SCREEN_OFF".equals(this.lastAction))
    {
      this.monitor.screenListener.onScreenOff();
    }
    else if ("android.intent.action.USER_PRESENT".equals(this.lastAction))
    {
      this.monitor.screenListener.onUserPresent();
    }
  }
}
