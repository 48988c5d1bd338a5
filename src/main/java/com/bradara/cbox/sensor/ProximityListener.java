/*
 * Turns proximity sensor events into Distance samples from the first value. Only events whose
 * sensor type matches the collector's are passed on to addItem.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Distance;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 距离（接近）传感器监听器.
 */
public final class ProximityListener extends SensorCollector {
    /**
     * Constructor.
     */
    public ProximityListener() {
        super(SensorType.PROXIMITY);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Null events, missing values and other sensor types return without storing anything.
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Distance distance = null;
        try {
            float[] values = event.values;
            distance = new Distance();
            distance.setValue(values[0]);
            addItem(distance);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
