/*
 * Turns orientation readings into Target3 samples and queues them with addItem from
 * SensorCollector. There are two entry points. onSensorEvent takes framework events and keeps only
 * those whose sensor type matches getStyle(). dispatchValues takes a bare float array and does no
 * type check.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Target3;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 方向传感器监听器.
 */
public final class OrientationListener extends SensorCollector {

    /**
     * Constructor.
     */
    public OrientationListener() {
        super(SensorType.ORIENTATION);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Null events, null values and events from other sensor types are dropped.
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Target3 target3 = null;
        try {
            float[] values = event.values;
            target3 = new Target3();
            target3.setX(values[0]);
            target3.setY(values[1]);
            target3.setZ(values[2]);
            addItem(target3);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onSensorEvent, no sensor type is checked, so the caller must pass values in x, y, z
     * order.
     */
    public final void dispatchValues(float[] values) {
        if (values == null) {
            return;
        }

        Target3 target3 = null;
        try {
            target3 = new Target3();
            target3.setX(values[0]);
            target3.setY(values[1]);
            target3.setZ(values[2]);
            addItem(target3);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
