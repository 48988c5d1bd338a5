package com.bradara.cbox.services.input;

import com.bradara.cbox.sensor.SensorItem;
import com.bradara.easycontrol.EasyControlNative;

/**
 * 操作与c库的交互
 */
public final class ControlBridge {
    /**
     * Fetched once when the bridge is built; if it is null, every method below does nothing, and
     * sendMessage returns -1.
     */
    private EasyControlNative nativeControl = EasyControlNative.getInstance();

    /**
     *  发送消息到c库
     *@param name 操作类型
     *@param event 操作实体
     */
    public final int sendMessage(String name, SensorItem event) {
        // Returns -1 without calling the C library when the native instance is missing or the
        // event is null.
        if (nativeControl == null || event == null) {
            return -1;
        }
        // The data is serialized once, so the length passed on is that of the text sent.
        String data = event.serializeData();
        return nativeControl.dmcEasyControlMessage(name, event.getType(),
                event.getStyle(), data, data.length(), event.getTime());
    }

    /**
     * 监听c库的操作
     * @param listener 回调监听
     */
    public final void addListener(ControlListener listener) {
        // If the native instance is null, the listener is dropped without any error.
        if (nativeControl != null) {
            nativeControl.addControlListener(listener);
        }
    }
    /**
     * 移除c库的监听
     * @param listener 回调监听
     */
    public final void removeListener(ControlListener listener) {
        if (nativeControl != null) {
            nativeControl.removeControlListener(listener);
        }
    }

}
