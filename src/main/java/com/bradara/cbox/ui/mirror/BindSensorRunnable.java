/*
 * Deferred task that binds the activity to SensorService through the activity's shared
 * sensorConnection, creating the service if it is not already running.
 */
package com.bradara.cbox.ui.mirror;

import android.content.Context;
import android.content.Intent;

import com.bradara.cbox.services.mirror.SensorService;

final class BindSensorRunnable implements Runnable {

	private MirrorScreenActivity activity;

	BindSensorRunnable(MirrorScreenActivity screenActivity) {
		super();
		activity = screenActivity;
	}

	@Override
	public void run() {
		activity.bindService(new Intent(activity, SensorService.class), activity.sensorConnection, Context.BIND_AUTO_CREATE);
	}

}
