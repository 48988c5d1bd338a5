/*
 * Turns light sensor events into Angle samples, taking only the first value. Events are filtered
 * by the collector's sensor type before anything is queued with addItem.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Angle;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 光线传感器监听器.
 */
public final class LightListener extends SensorCollector {
    /**
     * Constructor.
     */
    public LightListener() {
        super(SensorType.LIGHT);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Skips null input and events from sensors other than the one matching getStyle().
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Angle angle = null;
        try {
            float[] values = event.values;
            angle = new Angle();
            angle.setValue(values[0]);
            addItem(angle);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
