/*
 * Collector that records the first value of each matching SensorEvent as a TemperatureValue in the
 * inherited sample buffer.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.input.model.SensorType;
import com.bradara.cbox.services.input.values.TemperatureValue;

/**
 * 温度传感器采集信息
 */
public final class TemperatureCollector extends SensorCollector {

    public TemperatureCollector() {
        super(SensorType.TEMPERATURE);
    }

    @Override
    public final void onSensorEvent(SensorEvent event) {
        // Events are kept only when their sensor type equals the style set from
        // SensorType.TEMPERATURE, so events from other sensors passed here are ignored.
        if (event != null && event.sensor != null
                && event.values != null
                && event.sensor.getType() == getStyle()) {
            // An empty values array makes values[0] throw ArrayIndexOutOfBoundsException, which is
            // caught and printed, and then no sample is added.
            try {
                // 温度
                float degree = event.values[0];
                TemperatureValue item = new TemperatureValue();
                item.setValue(degree);
                addItem(item);
            } catch (ArrayIndexOutOfBoundsException e) {
                // 捕获异常
                e.printStackTrace();
            }
        }
    }

}
