/*
 * Lists the kinds of device event, each bound to a fixed integer code that fromCode maps back to
 * its constant.
 */
package com.bradara.cbox.sensor;

/**
 * 设备事件类型.
 */
public enum DeviceEventType {
    
    /**
     * 状态上报.
     */
    STATE_UPDATE(0),
    /**
     * 有设备接入通知.
     */
    DEVICE_ADDED(1),
    /**
     * 有设备拔出通知.
     */
    DEVICE_REMOVED(2),
    /**
     * 设备全部移除.
     */
    DEVICE_REMOVED_ALL(3),
    /**
     * 获取变量完成通知.
     */
    GET_VAR_COMPLETE(4),
    /**
     * 查找设备超时.
     */
    DEVIE_FIND_TIMEOUT(5);
    
    private int code;
    
    /**
     * 根据code获取DeviceEventType.
     */
    public static DeviceEventType fromCode(int code) {
        // Scans all constants in turn. For example, code 3 returns DEVICE_REMOVED_ALL, and any
        // code outside 0 to 5 returns null.
        DeviceEventType[] types = DeviceEventType.values();
        for (DeviceEventType type : types) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
    
    private DeviceEventType(int num) {
        this.code = num;
    }
}
