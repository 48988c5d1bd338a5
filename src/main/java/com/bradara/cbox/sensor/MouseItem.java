/*
 * Mouse input sample tagged with InputType.MOUSE's code and name. Its serializeData emits five
 * integer fields in a fixed order.
 */
package com.bradara.cbox.sensor;

import com.bradara.cbox.services.input.model.InputType;

/**
 * 鼠标项目.
 */
public final class MouseItem extends SensorItem {

    private int x = 0;
    private int y = 0;
    private int wheel = 0;
    private int button = 0;
    private int scroll = 0;

    public MouseItem(){
        super(InputType.MOUSE.getCode(), InputType.MOUSE.getName());
    }

    /**
     * Constructor.
     */
    public MouseItem(int isVertical, int isSponginess, int styleLR, int styleUD) {
        // Parameters map by position: isVertical to x, isSponginess to y, styleLR to button and
        // styleUD to scroll. wheel stays 0.
        this();
        x = isVertical;
        y = isSponginess;
        wheel = 0;
        button = styleLR;
        scroll = styleUD;
    }

    @Override
    public final String serializeData() {
        // Fields are joined by the literal separator "/r/n", so new MouseItem(10, 20, 1, 0)
        // serializes as 10/r/n20/r/n0/r/n1/r/n0.
        StringBuilder sb = new StringBuilder();
        sb.append(x);
        sb.append("/r/n").append(y);
        sb.append("/r/n").append(wheel);
        sb.append("/r/n").append(button);
        sb.append("/r/n").append(scroll);
        return sb.toString();
    }

}
