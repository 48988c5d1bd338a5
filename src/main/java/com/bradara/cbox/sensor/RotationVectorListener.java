/*
 * Turns rotation vector events into Vector4 samples. Events are filtered by the collector's sensor
 * type, the first four values become x, y, z and w, and the sample goes to addItem.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.values.Vector4;
import com.bradara.cbox.services.input.model.SensorType;

/**
 * 旋转向量传感器监听器.
 */
public final class RotationVectorListener extends SensorCollector {
    /**
     * Constructor.
     */
    public RotationVectorListener() {
        super(SensorType.ROTATION_VECTOR);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Returns early for null events or values and for any sensor whose type differs from
        // getStyle().
        if (event == null || event.sensor == null || event.values == null
                || event.sensor.getType() != getStyle()) {
            return;
        }

        Vector4 vector4 = null;
        try {
            float[] values = event.values;
            vector4 = new Vector4();
            vector4.setX(values[0]);
            vector4.setY(values[1]);
            vector4.setZ(values[2]);
            vector4.setW(values[3]);
            addItem(vector4);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
