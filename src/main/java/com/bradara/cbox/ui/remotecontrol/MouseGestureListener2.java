/*
 * Turns scroll gestures on the owning MouseActivity into mouse events for the remote device; the
 * other gesture callbacks only log or do nothing. The activity's leftPressed, touchActive and
 * clickEnabled flags decide whether a scroll is sent as a left-button drag or as plain pointer
 * movement. Other classes, such as MouseLeftUpTask, set those flags. Every callback returns false,
 * so none of them reports the event as consumed.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bradara.cbox.sensor.MouseItem;
import com.bradara.cbox.services.remote.SendException;
import com.bradara.cbox.services.input.model.MouseButtonAction;
import com.bradara.cbox.services.input.model.MouseStatus;

final class MouseGestureListener2 implements GestureDetector.OnGestureListener {
    final MouseActivity activity;

    /**
     * Private; outside code builds instances through the package-visible constructor at the end of
     * the class.
     */
    private MouseGestureListener2(MouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        Log.i("MouseActivity", "onFling");
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        Log.i("MouseActivity", "onLongPress");
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
        Log.i("MouseActivity", "onScroll");
        Log.i("MouseActivity", "distanceX = " + distX);
        Log.i("MouseActivity", "distanceY = " + distY);
        Log.i("MouseActivity", "isMiddleDown = " + this.activity.leftPressed);
        Log.i("MouseActivity", "isDoubule = " + this.activity.touchActive);
        Log.i("MouseActivity", "isDoubuleSended = " + this.activity.clickEnabled);
        // A held left button takes priority: when leftPressed is set, the scroll is sent as a
        // left-down drag whatever the other two flags say.
        if (!this.activity.leftPressed) {
            // touchActive also sends a left-down drag. Otherwise movement is sent only while
            // clickEnabled is set. When both are false, the scroll sends nothing.
            if (this.activity.touchActive) {
                try {
                    // GestureDetector gives the distance since the previous scroll callback as
                    // previous minus current, so dragging right gives a negative distX. The int
                    // cast truncates toward zero: 3.7 px sends 3, and 0.6 px sends 0.
                    MouseItem mouseItem = new MouseItem((int) distX, (int) distY,
                            MouseButtonAction.MOUSE_LEFT_KEY_ACTION.getValue(), MouseStatus.MOUSE_STATUS_DOWN
                                    .getValue());
                    this.activity.mouseSender.sendMouseEvent(mouseItem);
                } catch (SendException e) {
                    // A failed send is only printed. The gesture goes on, and the next scroll
                    // callback tries to send again.
                    e.printStackTrace();
                }
            } else {
                if (this.activity.clickEnabled) {
                    try {
                        // The non-drag case sends the same offsets with MOUSE_ON_KEY_ACTION and
                        // MOUSE_STATUS_NULL in place of the left-key down pair.
                        MouseItem mouseItem = new MouseItem((int) distX, (int) distY,
                                MouseButtonAction.MOUSE_ON_KEY_ACTION.getValue(), MouseStatus.MOUSE_STATUS_NULL
                                        .getValue());
                        this.activity.mouseSender.sendMouseEvent(mouseItem);
                    } catch (SendException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                // Same event as the touchActive branch: left key, down status, carrying the scroll
                // offsets.
                MouseItem mouseItem = new MouseItem((int) distX, (int) distY,
                        MouseButtonAction.MOUSE_LEFT_KEY_ACTION.getValue(), MouseStatus.MOUSE_STATUS_DOWN.getValue());
                this.activity.mouseSender.sendMouseEvent(mouseItem);
            } catch (SendException e) {
                e.printStackTrace();
            }
        }
        String endAction1 = "onScroll end action up1 = " + e1.getAction();
        String endAction2 = "onScroll end action up2 = " + e2.getAction();
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        Log.i("MouseActivity", "onShowPress");
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        String tapAction = "onScroll end onSingleTapUp = " + e.getAction();
        return false;
    }

    /**
     * The byte argument is never read; this constructor only forwards to the private one.
     */
    MouseGestureListener2(MouseActivity activity, byte ignored) {
        this(activity);
    }
}
