/*
 * Base for sensor collectors that buffer FloatValue samples and report them as text. Subclasses
 * turn SensorEvents into values and pass them to addItem. serializeData writes the count, the
 * milliseconds since construction or the last reset, and each value. reset empties the buffer and
 * restarts the clock. Buffer access is synchronized on the instance, so adding and serializing can
 * run on different threads.
 */
package com.bradara.cbox.sensor;

import android.hardware.SensorEvent;

import com.bradara.cbox.services.input.model.InputType;
import com.bradara.cbox.services.input.model.SensorType;
import com.bradara.cbox.services.values.FloatValue;

import java.util.ArrayList;
import java.util.List;

public abstract class SensorCollector extends SensorItem {

    private List<FloatValue> events = new ArrayList<FloatValue>();
    private long elapsedMillis = 0;
    private long startTime = 0;

    public SensorCollector(SensorType sensorType) {
        // Registers the item under the SENSOR input code and name, and stores the sensor type's
        // code as its style, which subclasses compare against incoming sensor types.
        super(InputType.SENSOR.getCode(), InputType.SENSOR.getName());
        setStyle(sensorType.getCode());
        // 设置起始时间
        this.startTime = System.currentTimeMillis();
    }

    /**
     * 接收到传感器事件
     */
    public abstract void onSensorEvent(SensorEvent event);

    protected synchronized final void addItem(FloatValue item) {
        if (item != null) {
            events.add(item);
        }
    }

    @Override
    public synchronized final String serializeData() {
        StringBuilder builder = new StringBuilder();
        int count = events.size();
        // With no samples the result is an empty string, not "0".
        if (count > 0) {
            // The separator is the literal four characters /r/n, not a carriage return and line
            // feed, e.g. two samples give 2/r/n1500/r/n<first>/r/n<second>.
            builder.append(count).append("/r/n");
            // 实际毫秒数
            elapsedMillis = System.currentTimeMillis() - startTime;
            builder.append(elapsedMillis);
            for (FloatValue item : events) {
                builder.append("/r/n").append(item.format());
            }
        }
        return builder.toString();
    }

    /**
     * 重置数据
     */
    public synchronized final void reset() {
        if (this.events != null) {
            this.events.clear();
        }
        // 更新采集起始时间
        this.startTime = System.currentTimeMillis();
    }

    public synchronized final int getItemCount() {
        return this.events != null ? events.size() : 0;
    }

}
