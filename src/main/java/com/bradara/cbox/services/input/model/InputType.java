/*
 * Lists the input kinds, each with a lower-case name and a numeric code from 1 to 5, read back
 * through getName and getCode.
 */
package com.bradara.cbox.services.input.model;

public enum InputType {
    REMOTE_CONTROL("ir", 1),
    MOUSE("mouse", 2),
    TOUCH("touch", 3),
    SENSOR("sensor", 4),
    IME("ime", 5);

    private String name = null;
    private int code = -1;

    InputType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final int getCode() {
        return code;
    }
}
