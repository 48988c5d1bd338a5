/*
 * Abstract base for input samples. It holds a name, a type code, a style and a time, and leaves
 * the data encoding to serializeData, which toString embeds.
 */
package com.bradara.cbox.sensor;

import java.util.Locale;

/**
 * 基本项.
 */
public abstract class SensorItem {

    private String name = null;
    private int type = -1;
    /**
     * Stays -1 until a subclass calls setStyle.
     */
    private int style = -1;
    private long time = 0L;

    public SensorItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    protected final void setStyle(int style) {
        this.style = style;
    }

    public final int getType() {
        return type;
    }

    public final int getStyle() {
        return style;
    }

    public final long getTime() {
        return time;
    }

    public final void resetTime() {
        // Sets time to the fixed value 10000, not a clock reading; until this is called, time is
        // 0.
        this.time = 10000L;
    }

    public abstract String serializeData();

    @Override
    public final String toString() {
        // %2d and %10d pad numbers with spaces to widths 2 and 10, so style -1 prints as -1 and
        // time 0 prints as nine spaces then 0.
        return String.format(new Locale(""),
                "[name = %s, type = %2d , style = %2d, time = %10d, data = %s]", name, type, style,
                time, serializeData());
    }

}
