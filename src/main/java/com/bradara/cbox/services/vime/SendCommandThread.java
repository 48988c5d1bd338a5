/*
 * Sends one frame through the handlers VimeNetService on its own thread, logging any exception
 * instead of letting it end the thread.
 */
package com.bradara.cbox.services.vime;

import android.util.Log;

final class SendCommandThread extends Thread {
    final NetHandler handler;
    private final String commitText;

    SendCommandThread(NetHandler netHandler, String s) {
        super();
        handler = netHandler;
        commitText = s;
    }

    @Override
    public final void run() {
        try {
            handler.service.sendCommand(commitText);
        } catch (Exception exception) {
            Log.i("VimeNetService", exception.toString());
            exception.printStackTrace();
        }
    }
}
