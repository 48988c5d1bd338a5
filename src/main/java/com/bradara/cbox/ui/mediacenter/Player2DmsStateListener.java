/*
 * Forwards device-state events to VideoPlayerActivity2's overlayHandler as what-22 messages, so
 * the event is processed on the handler's thread.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class Player2DmsStateListener implements ControlListener {
  final VideoPlayerActivity2 owner;

  @Override
  public final void onEvent(DeviceEvent deviceEvent) {
    Log.i("VideoPlayerActivity2", " dmsstate change... ");
    Message message = new Message();
    message.what = 22;
    Bundle bundle = new Bundle();
    // Player2Handler reads the event back from this exact key, dms_state.
    bundle.putSerializable("dms_state", deviceEvent);
    message.setData(bundle);
    this.owner.overlayHandler.sendMessage(message);
  }

  Player2DmsStateListener(VideoPlayerActivity2 activity) {
    this.owner = activity;
  }
}
