/*
 * Runnable that ends a left-button drag on a MouseActivity: it clears touchActive, sets
 * clickEnabled and sends a left-key release at zero offset.
 */
package com.bradara.cbox.ui.remotecontrol;

import com.bradara.cbox.sensor.MouseItem;
import com.bradara.cbox.services.remote.SendException;
import com.bradara.cbox.services.input.model.MouseButtonAction;
import com.bradara.cbox.services.input.model.MouseStatus;

final class MouseLeftUpTask implements Runnable {

    final MouseActivity activity;

    MouseLeftUpTask(MouseActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void run() {
        // With these values MouseGestureListener2.onScroll goes back to sending plain movement,
        // unless leftPressed is still set.
        this.activity.touchActive = false;
        this.activity.clickEnabled = true;
        // A SendException is only printed, so the flags stay reset even when the release is not
        // delivered.
        try {
            MouseItem mouseItem = new MouseItem(0, 0, MouseButtonAction.MOUSE_LEFT_KEY_ACTION.getValue(),
                    MouseStatus.MOUSE_STATUS_UP.getValue());
            this.activity.mouseSender.sendMouseEvent(mouseItem);
        } catch (SendException e) {
            e.printStackTrace();
        }
    }
}
