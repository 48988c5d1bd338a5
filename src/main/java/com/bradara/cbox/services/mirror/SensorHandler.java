/*
 * Handler running on the looper it is given, serving SensorService. Code 65536 carries a
 * SensorEvent in obj, which goes to SensorService.handleSensorEvent, and code 131072 calls
 * sendSensorData. Other codes and null messages are ignored.
 */
package com.bradara.cbox.services.mirror;

import android.hardware.SensorEvent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SensorHandler extends Handler {

  final SensorService _service;

  SensorHandler(SensorService service, Looper looper) {
    super(looper);
    this._service = service;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg != null) {
      switch (msg.what) {
        default:
          break;

        case 131072:
          this._service.sendSensorData();
          break;

        case 65536:
          SensorEvent event = (SensorEvent) msg.obj;
          if (event != null) {
            SensorService.handleSensorEvent(this._service, event);
          }
          break;
      }
    }
  }

}
