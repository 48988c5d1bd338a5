/*
 * Sensor callback that does no work on the sensor thread itself. Each changed reading is wrapped
 * as a 65536 message and handed to the service's handler, which SensorHandler processes; accuracy
 * changes are ignored.
 */
package com.bradara.cbox.services.mirror;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

import com.bradara.cbox.util.Logger;

final class SensorListener implements SensorEventListener {

  final SensorService _service;

  SensorListener(SensorService service) {
    super();
    this._service = service;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    Logger.debug(SensorService.TAG,
        "onSensorChanged....Sensor Type is " + event.sensor.getType());
    // With no handler yet, readings are dropped rather than queued.
    if (_service.handler != null) {
      Message msg = _service.handler
          .obtainMessage(65536, event);
      _service.handler.sendMessage(msg);
    }
  }
}
