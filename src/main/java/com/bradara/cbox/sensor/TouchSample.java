/*
 * Touch input item holding parallel arrays of x, y and pressure values, serialized as a point
 * count followed by each point's three values.
 */
package com.bradara.cbox.sensor;

import com.bradara.cbox.services.input.model.InputType;

/**
 * 触摸信息
 */
public final class TouchSample extends SensorItem {

    private int count = 0;
    private int[] xs;
    private int[] ys;
    private int[] pressures;

    public TouchSample() {
        super(InputType.TOUCH.getCode(), InputType.TOUCH.getName());
        this.count = 0;
        this.xs = new int[0];
        this.ys = new int[0];
        this.pressures = new int[0];
    }

    /**
     * The arrays are stored as given, and count is reset to 0, so nothing beyond the count is
     * serialized until setCount is called.
     */
    public TouchSample(int[] xs, int[] ys, int[] pressures) {
        this();
        count = 0;
        this.xs = xs;
        this.ys = ys;
        this.pressures = pressures;

    }

    /**
     * count must not exceed the length of any of the three arrays, or serializeData throws
     * ArrayIndexOutOfBoundsException; with the no-argument constructor any count above 0 fails.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public final String serializeData() {
        // Uses the literal /r/n separator, e.g. count 1 with the point (10, 20, 5) gives
        // 1/r/n10/r/n20/r/n5; count 0 gives just 0.
        StringBuilder builder = new StringBuilder();
        builder.append(count);
        for (int i = 0; i < count; i++) {
            // x坐标
            builder.append("/r/n").append(xs[i]);
            // y坐标
            builder.append("/r/n").append(ys[i]);
            // 力度
            builder.append("/r/n").append(pressures[i]);
        }

        return builder.toString();
    }

    /**
     * These getters return the arrays themselves, not copies.
     */
    public final int[] getXs() {
        return xs;
    }

    public final int[] getYs() {
        return ys;
    }

    public final int[] getPressures() {
        return pressures;
    }

}
