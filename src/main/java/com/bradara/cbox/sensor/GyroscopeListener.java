/*
 * Turns gyroscope events into Scale3 samples. It filters by the collector's sensor type, takes the
 * first three values as x, y and z, and hands the result to addItem from SensorCollector.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Scale3;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 陀螺仪传感器监听器.
 */
public final class GyroscopeListener extends SensorCollector {
    /**
     * Constructor.
     */
    public GyroscopeListener() {
        super(SensorType.GYROSCOPE);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Returns early for null events or values and for any sensor whose type is not getStyle().
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Scale3 scale3 = null;
        try {
            float[] values = event.values;
            scale3 = new Scale3();
            scale3.setX(values[0]);
            scale3.setY(values[1]);
            scale3.setZ(values[2]);
            addItem(scale3);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
