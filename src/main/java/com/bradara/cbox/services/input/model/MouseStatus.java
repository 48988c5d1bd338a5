/*
 * Gives each mouse state an integer: 0 for none, 1 for down and 2 for up.
 */
package com.bradara.cbox.services.input.model;

public enum MouseStatus {
    MOUSE_STATUS_NULL (0),
    MOUSE_STATUS_DOWN (1),
    MOUSE_STATUS_UP (2);

    private int value;

    MouseStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
