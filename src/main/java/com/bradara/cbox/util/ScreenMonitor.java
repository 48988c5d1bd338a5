/*
 * Registers one receiver on the given context for three screen actions; startListening stores the
 * listener and registers, stopListening unregisters the same receiver.
 */
package com.bradara.cbox.util;

import android.content.Context;
import android.content.IntentFilter;

/** Tells a listener when the screen goes on or off and when the user unlocks it. */
public final class ScreenMonitor
{
  private final Context context;
  private final ScreenStateReceiver receiver;
  /**
   * Null until startListening is first called; a later call replaces it.
   */
  ScreenStateListener screenListener;

  public ScreenMonitor(Context context) {
    this.context = context;
    this.receiver = new ScreenStateReceiver(this, (byte) 0);
  }

  public final void startListening(ScreenStateListener listener) {
    screenListener = listener;
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.SCREEN_ON");
    filter.addAction("android.intent.action.SCREEN_OFF");
    filter.addAction("android.intent.action.USER_PRESENT");
    context.registerReceiver(receiver, filter);
  }

  /**
   * unregisterReceiver throws when the receiver is not registered, so this must follow
   * startListening.
   */
  public final void stopListening() {
    context.unregisterReceiver(receiver);
  }
}
