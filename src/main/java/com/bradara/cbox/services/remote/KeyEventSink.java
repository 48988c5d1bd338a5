/*
 * Receives key codes with a down or up action from the touch listeners. Implementations get the
 * device manager through a setter and report their link through isConnected.
 */
package com.bradara.cbox.services.remote;

import com.bradara.cbox.services.input.model.KeyAction;
import com.bradara.cbox.services.input.model.KeyCode;
import com.bradara.cbox.util.DmsManager;

public interface KeyEventSink {

    public abstract void sendKey(KeyCode keyCode, KeyAction keyAction);

    public abstract void setDeviceManager(DmsManager deviceManager);

    public abstract boolean isConnected();

}
