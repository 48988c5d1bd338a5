/*
 * Sends one queued key event on RemoteKeyTouchListener's sending thread, reading the listener's
 * keys array and sink when it runs rather than when it is created.
 */
package com.bradara.cbox.services.remote;

import com.bradara.cbox.services.input.model.KeyAction;

final class KeySendTask implements Runnable {
    final RemoteKeyTouchListener listener;
    private final int keyIndex;
    private final KeyAction keyAction;

    KeySendTask(RemoteKeyTouchListener remotekeytouchlistener, int i, KeyAction keyaction) {
        listener = remotekeytouchlistener;
        keyIndex = i;
        keyAction = keyaction;
    }

    @Override
    public final void run() {
        listener.keySink.sendKey(listener.keys[keyIndex].getKeyCode(), keyAction);
    }
}
