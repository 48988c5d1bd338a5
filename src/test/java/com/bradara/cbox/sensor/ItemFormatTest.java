/*
 * Builds key, mouse, touch and sensor items directly and compares what serializeData gives with
 * the exact texts expected. The sensor case feeds the collector events built with Robolectric's
 * shadows.
 */
package com.bradara.cbox.sensor;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.bradara.cbox.services.input.model.KeyAction;
import com.bradara.cbox.services.input.model.KeyCode;
import com.bradara.cbox.services.input.model.SensorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The items' texts that travel to the box: fields joined by the "/r/n" separator. */
@RunWith(RobolectricTestRunner.class)
public class ItemFormatTest {

    @Test
    public void keyMouseAndTouchItems() {
        RemoteControlItem key = new RemoteControlItem();
        key.addMapping(new KeyMapping(KeyCode.IR_KEYCODE_1, KeyAction.KEY_DOWN));
        // The null mapping must not throw. The expected text still has only three fields, so the
        // null mapping adds none of its own.
        key.addMapping(null);
        assertEquals("1/r/n2/r/n1", key.serializeData());
        assertEquals(1, key.getType());

        assertEquals("5/r/n-3/r/n0/r/n1/r/n2", new MouseItem(5, -3, 1, 2).serializeData());

        // The coordinates are given as one array per axis, but the expected text puts the count
        // first and then each point's three values together: 2, then 10/30/1, then 20/40/1.
        TouchSample touch = new TouchSample(new int[] {10, 20}, new int[] {30, 40}, new int[] {1, 1});
        touch.setCount(2);
        assertEquals("2/r/n10/r/n30/r/n1/r/n20/r/n40/r/n1", touch.serializeData());
    }

    @Test
    public void sensorCollectorKeepsOnlyItsOwnSensorsValues() {
        AccelerometerListener accel = new AccelerometerListener();
        assertEquals(SensorType.ACCELEROMETER.getCode(), accel.getStyle());
        // An event from another sensor type reaches the accelerometer collector and must leave its
        // text empty.
        accel.onSensorEvent(event(Sensor.TYPE_MAGNETIC_FIELD, 9f, 9f, 9f));
        assertEquals("", accel.serializeData());
        accel.onSensorEvent(event(Sensor.TYPE_ACCELEROMETER, 1f, 2f, 3f));
        // The limit of 3 keeps fields[2] as the three values with their separators still in it.
        // fields[1] is not checked.
        String[] fields = accel.serializeData().split("/r/n", 3);
        assertEquals("1", fields[0]);
        assertEquals("1.0/r/n2.0/r/n3.0", fields[2]);
    }

    private static SensorEvent event(int type, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type))
                .setValues(values).build();
    }
}
