package com.bradara.cbox.sensor;

import com.bradara.cbox.services.input.model.KeyAction;
import com.bradara.cbox.services.input.model.KeyCode;

/**
 * 按键映射.
 */
public final class KeyMapping {

    /**
     * Both fields stay null under the no-arg constructor. RemoteControlItem.serializeData
     * dereferences the key and the action without checking, so set both before adding a mapping.
     */
    private KeyCode key = null;
    private KeyAction action = null;

    /**
     * Constructor.
     */
    public KeyMapping(){

    }

    /**
     * Constructor.
     */
    public KeyMapping(KeyCode key, KeyAction action){
        this.key = key;
        this.action = action;
    }

    /**
     * @return the key
     */
    public final KeyCode getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public final void setKey(KeyCode key) {
        this.key = key;
    }

    /**
     * @param action the action to set
     */
    public final void setAction(KeyAction action) {
        this.action = action;
    }

    /**
     * @return the action
     */
    public final KeyAction getAction() {
        return action;
    }

}
