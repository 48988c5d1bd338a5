/*
 * Turns magnetic field events into Velocity3 samples. Only events whose sensor type matches
 * getStyle() are used, and the first three values fill x, y and z before addItem queues the
 * sample.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Velocity3;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 磁场传感器监听器.
 */
public final class MagneticFieldListener extends SensorCollector {
    /**
     * Constructor.
     */
    public MagneticFieldListener() {
        super(SensorType.MAGNETIC_FIELD);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Returns without storing anything for null input or for a sensor type other than this
        // collector's.
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Velocity3 velocity3 = null;
        try {
            float[] values = event.values;
            velocity3 = new Velocity3();
            velocity3.setX(values[0]);
            velocity3.setY(values[1]);
            velocity3.setZ(values[2]);
            addItem(velocity3);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
