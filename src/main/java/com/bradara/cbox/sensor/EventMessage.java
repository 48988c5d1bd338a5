/*
 * Mutable, serializable holder for an event's name, type, style and data strings, filled through
 * setters and printed by toString.
 */
package com.bradara.cbox.sensor;

import java.io.Serializable;

/**
 * 事件消息.
 */
public final class EventMessage implements Serializable {

    private String name;
    private String type;
    private String style;
    private String data;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getStyle() {
        return style;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getData() {
        return data;
    }

    public final void setStyle(String style) {
        this.style = style;
    }

    public final void setData(String data) {
        this.data = data;
    }

    @Override
    public final String toString() {
        // Prints all four fields, so a message with only name "a" set prints as Event [mName=a,
        // mType=null, mStyle=null, mData=null].
        return "Event [mName=" + name + ", mType=" + type + ", mStyle=" + style + ", " +
                "mData=" + data + "]";
    }

}
