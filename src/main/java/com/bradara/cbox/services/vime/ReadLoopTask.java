package com.bradara.cbox.services.vime;

import android.util.Log;

import java.net.Socket;

/**
 * Keeps one connection to the box alive: started by ConnectTask once the link is up, it says
 * "alive" every 10 seconds, and the box's answer arrives well inside the 30 second read timeout,
 * until the connection is torn down, replaced by a new one, or the service is destroyed.
 */
final class ReadLoopTask implements Runnable {
    final VimeNetService service;

    ReadLoopTask(VimeNetService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Socket socket = service.socket;
        while (true) {
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                return;
            }
            if (!service.connected || service.destroyed || service.socket != socket) {
                Log.i("VimeNetService", "keep-alive ends");
                return;
            }
            service.sendCommand("alive");
        }
    }
}
