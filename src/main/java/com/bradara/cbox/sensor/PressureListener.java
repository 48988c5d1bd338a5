/*
 * Turns pressure sensor events into Speed samples, using only the first value. Events are first
 * filtered by the collector's sensor type and then queued with addItem.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Speed;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 压力传感器监听器.
 */
public final class PressureListener extends SensorCollector {
    /**
     * Constructor.
     */
    public PressureListener() {
        super(SensorType.PRESSURE);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Ignores null input and any sensor whose type is not getStyle().
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Speed speed = null;
        try {
            float[] values = event.values;
            speed = new Speed();
            speed.setValue(values[0]);
            addItem(speed);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
