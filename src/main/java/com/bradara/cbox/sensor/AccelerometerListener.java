/*
 * Turns accelerometer events into Position3 samples. It filters events against the collector's
 * sensor type, takes the first three values as x, y and z, and queues the sample with addItem from
 * SensorCollector.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Position3;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 加速度传感器监听器.
 */
public final class AccelerometerListener extends SensorCollector {
    /**
     * Constructor.
     */
    public AccelerometerListener() {
        super(SensorType.ACCELEROMETER);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Drops null events and events whose sensor type differs from getStyle(), so only matching
        // readings are stored.
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Position3 pos3 = null;
        try {
            float[] values = event.values;
            pos3 = new Position3();
            pos3.setX(values[0]);
            pos3.setY(values[1]);
            pos3.setZ(values[2]);
            addItem(pos3);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
