package com.bradara.cbox.services.input.model;

/**
 * Values 0 to 3 are explicit and match the ordinals. Change the value, not the order, to change
 * what is sent.
 */
public enum KeyAction {
    NO_KEY_ACTION(0),  		//unkown key action
    KEY_DOWN(1),			//press key down
    KEY_UP(2),            	//press key up, after key press
    KEY_REPEAT(3);        	//key repeat

    private int value;

    KeyAction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
