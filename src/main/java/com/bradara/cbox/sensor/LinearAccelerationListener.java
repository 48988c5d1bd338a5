/*
 * Turns linear acceleration events into Offset3 samples. Events whose sensor type differs from the
 * collector's are dropped, and the first three values become x, y and z before addItem queues the
 * sample.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Offset3;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 线性加速度传感器监听器.
 */
public final class LinearAccelerationListener extends SensorCollector {
    /**
     * Constructor.
     */
    public LinearAccelerationListener() {
        super(SensorType.LINEAR_ACCELERATION);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Guards against null events, missing values and readings from other sensor types.
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Offset3 offset3 = null;
        try {
            float[] values = event.values;
            offset3 = new Offset3();
            offset3.setX(values[0]);
            offset3.setY(values[1]);
            offset3.setZ(values[2]);
            addItem(offset3);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
