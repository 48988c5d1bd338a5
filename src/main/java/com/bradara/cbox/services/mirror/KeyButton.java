/*
 * Pairs a key-bar button's layout id with the key code it sends; button stays null until
 * KeyBarController.initViews looks it up by that id.
 */
package com.bradara.cbox.services.mirror;

import android.widget.ImageButton;

import com.bradara.cbox.services.input.model.KeyCode;

final class KeyButton {
	final KeyBarController owner;
    ImageButton button = null;
    int buttonId = 0;
    private KeyCode keyCode = null;

    public KeyButton(KeyBarController controller, int buttonId, KeyCode keyCode) {
    	this.owner = controller;
        this.buttonId = buttonId;
        this.keyCode = keyCode;
    }

    public final int getButtonId() {
        return this.buttonId;
    }

    public final KeyCode getKeyCode() {
        return this.keyCode;
    }
}
