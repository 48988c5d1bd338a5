/*
 * Serializable record of one device event: name, data and style strings, plus a type decoded from
 * its integer code by DeviceEventType.fromCode.
 */
package com.bradara.cbox.sensor;

import java.io.Serializable;

/**
 * 设备事件.
 */
public final class DeviceEvent implements Serializable {
    
    private String name = null;
    
    private String data = null;
    
    private String style = null;

    private DeviceEventType type = null;
    
    public DeviceEvent(String name, String data, String style, int type) {
        this.name = name;
        this.data = data;
        this.style = style;
        // A code with no matching constant, such as 6 or -1, leaves type null, so callers of
        // getType must handle null.
        this.type = DeviceEventType.fromCode(type);
    }
    
    
    public final String getName() {
        return name;
    }

    public final String getData() {
        return data;
    }
    
    public final String getStyle() {
        return style;
    }
    
    public final DeviceEventType getType() {
        return type;
    }
    
}
