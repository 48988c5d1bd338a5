/*
 * Maps mouse button actions to integers: 0 for none, and the single bits 1, 2 and 4 for left,
 * right and middle.
 */
package com.bradara.cbox.services.input.model;

public enum MouseButtonAction {
    MOUSE_ON_KEY_ACTION (0),
    MOUSE_LEFT_KEY_ACTION (1),
    MOUSE_RIGHT_KEY_ACTION (2),
    MOUSE_MID_KEY_ACTION (4);

    private int value;

    MouseButtonAction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
