package com.bradara.cbox.services.input;

import com.bradara.cbox.sensor.DeviceEvent;

/**
 * 监听c库，回调操作返回事件
 */
public interface ControlListener {
    /**
     * 接收c库返回的事件
     * @param event 返回事件
     */
    void onEvent(DeviceEvent event);
}
