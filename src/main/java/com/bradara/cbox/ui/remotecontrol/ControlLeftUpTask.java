/*
 * Runnable that ends a left-button drag started through a MouseGestureListener: it resets the
 * owning MouseActivity's touch flags and sends one left-key release event to the remote side.
 */
package com.bradara.cbox.ui.remotecontrol;

import com.bradara.cbox.sensor.MouseItem;
import com.bradara.cbox.services.remote.SendException;
import com.bradara.cbox.services.input.model.MouseButtonAction;
import com.bradara.cbox.services.input.model.MouseStatus;

final class ControlLeftUpTask implements Runnable {

    final MouseGestureListener controller;

    ControlLeftUpTask(MouseGestureListener controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        MouseActivity mouseActivity = this.controller.activity;
        // With touchActive false and clickEnabled true, MouseGestureListener2.onScroll sends plain
        // movement again instead of a left-down drag.
        mouseActivity.touchActive = false;
        mouseActivity.clickEnabled = true;
        try {
            // The release carries zero offsets, so the pointer does not move. A SendException is
            // only printed, so the flags stay reset even if the release is never delivered.
            MouseItem mouseItem = new MouseItem(0, 0, MouseButtonAction.MOUSE_LEFT_KEY_ACTION.getValue(),
                    MouseStatus.MOUSE_STATUS_UP.getValue());
            mouseActivity.mouseSender.sendMouseEvent(mouseItem);
        } catch (SendException e) {
            e.printStackTrace();
        }
    }
}
