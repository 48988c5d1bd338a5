/*
 * Forwards device-state events to the audio player's handler, wrapping each DeviceEvent in a
 * message with what 22, so the handler processes it on its own thread rather than on the caller's
 * thread.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class AudioDmsStateListener implements ControlListener {
  final AudioPlayerActivity owner;

  @Override
  public final void onEvent(DeviceEvent deviceEvent) {
    Log.i("AudioPlayerActivity", " dmsstate change... ");
    Message msg = new Message();
    msg.what = 22;
    Bundle bundle = new Bundle();
    // DeviceEvent travels as a Serializable under dms_state, and the receiving handler must read
    // that same key.
    bundle.putSerializable("dms_state", deviceEvent);
    msg.setData(bundle);
    this.owner.handler.sendMessage(msg);
  }

  AudioDmsStateListener(AudioPlayerActivity activity) {
    this.owner = activity;
  }
}
