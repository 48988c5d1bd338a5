/*
 * Lists the on-screen game pad keys, tying each one to its button view id, the background
 * drawables for its released and pressed states, and the key code sent to the device.
 * GameKeyTouchListener matches a touched view's id against getButtonId. On touch it shows the
 * pressed drawable and sends key down; on lift it shows the released drawable and sends key up.
 */
package com.bradara.cbox.services.remote;

import com.bradara.cbox.R;
import com.bradara.cbox.services.input.model.KeyCode;

public enum GameKey {
    /**
     * KEY_START and KEY_SELECT share the same pressed drawable, so the two look alike while held.
     */
    KEY_UP(R.id.UpKey_Button, R.drawable.key_up, R.drawable.key_up_focus,
            KeyCode.IR_KEYCODE_DPAD_UP), KEY_LEFT(R.id.LeftKey_Button, R.drawable.key_left,
            R.drawable.key_left_focus, KeyCode.IR_KEYCODE_DPAD_LEFT), KEY_RIGHT(
            R.id.RightKey_Button, R.drawable.key_right, R.drawable.key_right_focus,
            KeyCode.IR_KEYCODE_DPAD_RIGHT), KEY_DOWN(R.id.DownKey_Button, R.drawable.key_down,
            R.drawable.key_down_focus, KeyCode.IR_KEYCODE_DPAD_DOWN), KEY_BACK(
            R.id.game_back, R.drawable.game_back, R.drawable.game_back_focus,
            KeyCode.IR_KEYCODE_BACK), KEY_START(R.id.game_start, R.drawable.game_start,
            R.drawable.game_select_foces, KeyCode.IR_KEYCODE_BUTTON_START), KEY_SELECT(
            R.id.game_select, R.drawable.game_select, R.drawable.game_select_foces,
            KeyCode.IR_KEYCODE_BUTTON_SELECT), KEY_X(R.id.game_x, R.drawable.game_x,
            R.drawable.game_x_focus, KeyCode.IR_KEYCODE_BUTTON_X), KEY_Y(R.id.game_y,
            R.drawable.game_y, R.drawable.game_y_focus, KeyCode.IR_KEYCODE_BUTTON_Y), KEY_A(
            R.id.game_a, R.drawable.game_a, R.drawable.game_a_focus,
            KeyCode.IR_KEYCODE_BUTTON_A), KEY_B(R.id.game_b, R.drawable.game_b,
            R.drawable.game_b_focus, KeyCode.IR_KEYCODE_BUTTON_B);

    /**
     * Compared with View.getId(); if two entries in the same array shared an id, the first one in
     * array order would win.
     */
    private int buttonId;
    private int iconRes;
    private int focusIconRes;
    private KeyCode keyCode;

    private GameKey(int buttonId, int iconRes, int focusIconRes, KeyCode keyCode) {
        this.buttonId = buttonId;
        this.iconRes = iconRes;
        this.focusIconRes = focusIconRes;
        this.keyCode = keyCode;
    }


    public int getButtonId() {
        return buttonId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getFocusIconRes() {
        return this.focusIconRes;
    }

    public KeyCode getKeyCode() {
        return keyCode;
    }
}
