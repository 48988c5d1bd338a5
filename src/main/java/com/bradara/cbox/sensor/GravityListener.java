/*
 * Turns gravity sensor events into Rotation3 samples. It keeps only events whose sensor type
 * matches the collector's, copies the first three values into x, y and z, and queues the sample
 * with addItem.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Rotation3;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 重力传感器监听器.
 */
public final class GravityListener extends SensorCollector {
    /**
     * Constructor.
     */
    public GravityListener() {
        super(SensorType.GRAVITY);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Null events, null values and readings from other sensor types are ignored.
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Rotation3 rota3 = null;
        try {
            float[] values = event.values;
            rota3 = new Rotation3();
            rota3.setX(values[0]);
            rota3.setY(values[1]);
            rota3.setZ(values[2]);
            addItem(rota3);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
