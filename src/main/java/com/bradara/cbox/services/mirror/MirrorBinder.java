/*
 * Binder that keeps the SensorService it was built with; start forwards that service to
 * SensorService.disableDeviceAxes.
 */
package com.bradara.cbox.services.mirror;

import android.os.Binder;

public final class MirrorBinder extends Binder {

  final SensorService _service;

  public MirrorBinder(SensorService service) {
    super();
    this._service = service;
  }

  public void start() {
    SensorService.disableDeviceAxes(this._service);
  }
}
