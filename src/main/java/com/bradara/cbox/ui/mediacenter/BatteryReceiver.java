/*
 * Updates the video player's battery text on each battery-changed broadcast, showing the level as
 * a percentage and switching colour at fixed thresholds.
 */
package com.bradara.cbox.ui.mediacenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
  final VideoPlayerActivity2 owner;

  public final void onReceive(Context context, Intent intent) {
    String intentAction = intent.getAction();
    // Every other action is ignored.
    if(intentAction.equalsIgnoreCase("android.intent.action.BATTERY_CHANGED")) {
      int level = intent.getIntExtra("level", 0);
      if(this.owner.batteryView != null) {
        // There are three bands: 50 and up, 30 to 49, and below 30. A level of 35 takes the middle
        // colour, and a missing extra reads as 0, which falls in the lowest band.
        if(level >= 50) {
          this.owner.batteryView.setTextColor(-16711936);
        } else if(level >= 30) {
          this.owner.batteryView.setTextColor(-256);
        } else {
          this.owner.batteryView.setTextColor(-65536);
        }

        // A level of 35 is shown as "35%", because the doubled percent sign prints a literal
        // percent.
        this.owner.batteryView.setText(String.format("%d%%", new Object[]{Integer.valueOf(level)}));
      }
    }

  }

  BatteryReceiver(VideoPlayerActivity2 activity) {
    super();
    this.owner = activity;
  }
}
