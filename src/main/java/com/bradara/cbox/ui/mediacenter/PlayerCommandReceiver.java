/*
 * Receives broadcasts for VideoPlayerActivity. Battery changes update the battery text directly.
 * Media-center broadcasts carry a command number that is turned into PlayerHandler messages, so
 * all other UI changes run there. Commands 11, 12, 16 and 17 become messages 11, 12, 100 and 101;
 * command 9 selects an item index, and command 10 forwards a seek position and length.
 */
package com.bradara.cbox.ui.mediacenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.bradara.cbox.model.data.SeekInfo;

final class PlayerCommandReceiver extends BroadcastReceiver {
  final VideoPlayerActivity owner;

  public final void onReceive(Context context, Intent intent) {
    String intentAction = intent.getAction();
    Message message;
    // Uses the same bands as BatteryReceiver: 50 and up, 30 to 49, and below 30. batteryView is
    // used without a null check, so it must exist when this broadcast arrives.
    if(intentAction.equalsIgnoreCase("android.intent.action.BATTERY_CHANGED")) {
      int level = intent.getIntExtra("level", 0);
      if(level >= 50) {
        this.owner.batteryView.setTextColor(-16711936);
      } else if(level >= 30) {
        this.owner.batteryView.setTextColor(-256);
      } else {
        this.owner.batteryView.setTextColor(-65536);
      }

      this.owner.batteryView.setText(String.format("%d%%", new Object[]{Integer.valueOf(level)}));
    }

    // This check is independent of the battery branch and, unlike that one, is case-sensitive.
    if(intentAction.equals("com.bradara.mediacenter")) {
      switch(intent.getIntExtra("com.bradara.mediacenter.command", 0)) {
        case 11:
          this.owner.handler.sendEmptyMessage(11);
          break;
        case 12:
          this.owner.handler.sendEmptyMessage(12);
          break;
        case 16:
          VideoPlayerActivity.onPlayerStartCommand();
          this.owner.handler.sendEmptyMessage(100);
          break;
        case 17:
          this.owner.handler.sendEmptyMessage(101);
          break;
        case 9:
          // A value of -1 means no position extra was sent, and the index is left alone. Any other
          // value is stored as it is, and message 103 then makes the handler wrap an index at or
          // beyond listSize to 0.
          int index = intent.getIntExtra("com.bradara.mediacenter.media.pos", -1);
          if(index != -1) {
            this.owner.currentIndex = index;
            message = new Message();
            message.what = 103;
            this.owner.handler.sendMessage(message);
          }
          break;
        case 10:
          // Both extras default to 0 when missing. Position comes from media.pos and length from
          // AUDIO_Length. The SeekInfo goes under the bundle key that PlayerHandler reads for
          // message 104.
          int currentStart = intent.getIntExtra("com.bradara.mediacenter.media.pos", 0);
          int duration = intent.getIntExtra("AUDIO_Length", 0);
          SeekInfo seekInfo = new SeekInfo(null, currentStart, duration);
          Message msg = new Message();
          Bundle bundle = new Bundle();
          bundle.putSerializable("com.bradara.mediacenter.media.seekinfo", seekInfo);
          msg.setData(bundle);
          msg.what = 104;
          this.owner.handler.sendMessage(msg);
          break;
        default:
          break;
      }
    }

  }

  PlayerCommandReceiver(VideoPlayerActivity activity) {
    super();
    this.owner = activity;
  }
}
