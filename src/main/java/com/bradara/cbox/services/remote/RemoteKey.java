/*
 * Lists every key of the on-screen remote with its button view id, the background drawables for
 * its released and pressed states, and the key code sent to the device. RemoteKeyTouchListener
 * searches its keys array for the entry whose button id matches the touched view. It then uses
 * that entry's index to pick the button to redraw, so any keys array a caller builds from these
 * entries must line up with its button array.
 */
package com.bradara.cbox.services.remote;

import com.bradara.cbox.R;
import com.bradara.cbox.services.input.model.KeyCode;

public enum RemoteKey {
    /**
     * KEY_POWER never reaches the key search in RemoteKeyTouchListener, which routes R.id.power to
     * a confirmation dialog first. PowerOkListener sends IR_KEYCODE_POWER itself, so this entry's
     * drawables and code are not used on that path.
     */
    KEY_POWER(R.id.power, R.drawable.power, R.drawable.power_focus, KeyCode.IR_KEYCODE_POWER), KEY_UP(
            R.id.UpKey_Button, R.drawable.key_up, R.drawable.key_up_focus,
            KeyCode.IR_KEYCODE_DPAD_UP), KEY_LEFT(R.id.LeftKey_Button, R.drawable.key_left,
            R.drawable.key_left_focus, KeyCode.IR_KEYCODE_DPAD_LEFT), KEY_OK(
            R.id.OkKey_Button, R.drawable.key_ok, R.drawable.key_ok_focus,
            KeyCode.IR_KEYCODE_DPAD_CENTER), KEY_RIGHT(R.id.RightKey_Button,
            R.drawable.key_right, R.drawable.key_right_focus,
            KeyCode.IR_KEYCODE_DPAD_RIGHT), KEY_DOWN(R.id.DownKey_Button,
            R.drawable.key_down, R.drawable.key_down_focus, KeyCode.IR_KEYCODE_DPAD_DOWN), KEY_MENU(
            R.id.MenuKey_Button, R.drawable.key_menu, R.drawable.key_menu_focus,
            KeyCode.IR_KEYCODE_MENU), KEY_PORTAL(R.id.PortalKey_Button,
            R.drawable.key_portal, R.drawable.key_portal_focus,
            KeyCode.IR_KEYCODE_HOME), KEY_BACK(R.id.BackKey_Button,
            R.drawable.key_back, R.drawable.key_back_focus, KeyCode.IR_KEYCODE_BACK), KEY_PLAY(
            R.id.PlayKey_Button, R.drawable.key_play, R.drawable.key_play_focus,
            KeyCode.IR_KEYCODE_MEDIA_PLAY), KEY_RWD(R.id.RwdKey_Button,
            R.drawable.key_rwd, R.drawable.key_rwd_focus,
            KeyCode.IR_KEYCODE_MEDIA_REWIND), KEY_FWD(
            R.id.FwdKey_Button, R.drawable.key_fwd, R.drawable.key_fwd_focus,
            KeyCode.IR_KEYCODE_FORWARD), KEY_VOL_UP(R.id.VolUpKey_Button,
            R.drawable.key_v_up, R.drawable.key_v_up_focus,
            KeyCode.IR_KEYCODE_VOLUME_UP), KEY_VOL_DOWN(
            R.id.VolDownKey_Button, R.drawable.key_v_down, R.drawable.key_v_down_focus,
            KeyCode.IR_KEYCODE_VOLUME_DOWN), KEY_1(R.id.Key1_Button,
            R.drawable.key_1, R.drawable.key_1_focus,
            KeyCode.IR_KEYCODE_1), KEY_2(
            R.id.Key2_Button, R.drawable.key_2, R.drawable.key_2_focus,
            KeyCode.IR_KEYCODE_2), KEY_3(R.id.Key3_Button, R.drawable.key_3,
            R.drawable.key_3_focus, KeyCode.IR_KEYCODE_3), KEY_4(
            R.id.Key4_Button, R.drawable.key_4, R.drawable.key_4_focus,
            KeyCode.IR_KEYCODE_4), KEY_5(R.id.Key5_Button,
            R.drawable.key_5, R.drawable.key_5_focus, KeyCode.IR_KEYCODE_5), KEY_6(
            R.id.Key6_Button, R.drawable.key_6, R.drawable.key_6_focus,
            KeyCode.IR_KEYCODE_6), KEY_7(R.id.Key7_Button, R.drawable.key_7,
            R.drawable.key_7_focus, KeyCode.IR_KEYCODE_7), KEY_8(
            R.id.Key8_Button, R.drawable.key_8, R.drawable.key_8_focus,
            KeyCode.IR_KEYCODE_8), KEY_9(R.id.Key9_Button, R.drawable.key_9,
            R.drawable.key_9_focus, KeyCode.IR_KEYCODE_9), KEY_STAR(
            R.id.Keystar_Button, R.drawable.key_star, R.drawable.key_star_focus,
            KeyCode.IR_KEYCODE_STAR), KEY_0(R.id.Key0_Button,
            R.drawable.key_0, R.drawable.key_0_focus,
            KeyCode.IR_KEYCODE_0), KEY_POUND(
            R.id.KeyHash_Button, R.drawable.key_hash, R.drawable.key_hash_focus,
            KeyCode.IR_KEYCODE_POUND);

    /**
     * Matched against View.getId() of the touched view; with duplicate ids in one keys array, the
     * earlier entry wins.
     */
    private int buttonId;
    private int iconRes;
    /**
     * Shown while the key is held; iconRes is restored on release.
     */
    private int focusIconRes;
    private KeyCode keyCode;

    private RemoteKey(int buttonId, int iconRes, int focusIconRes, KeyCode keyCode) {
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

    /**
     * Read on the sending thread by KeySendTask. The fields are set only in the constructor, so
     * that read sees fixed values.
     */
    public KeyCode getKeyCode() {
        return keyCode;
    }

}
