/*
 * Forwards device-state events to VideoPlayerActivity's handler as what-22 messages, so
 * PlayerHandler processes them on its own thread.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class PlayerDmsStateListener implements ControlListener {
  final VideoPlayerActivity owner;

  @Override
  public final void onEvent(DeviceEvent deviceEvent) {
    Log.i("VideoPlayerActivity", " dmsstate change... ");
    Message message = new Message();
    message.what = 22;
    Bundle bundle = new Bundle();
    // PlayerHandler's case 22 reads the event back from this key.
    bundle.putSerializable("dms_state", deviceEvent);
    message.setData(bundle);
    this.owner.handler.sendMessage(message);
  }

  PlayerDmsStateListener(VideoPlayerActivity activity) {
    this.owner = activity;
  }
}
