package com.bradara.cbox.services.vime;

import android.os.Handler;

import java.io.DataOutputStream;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writes one connection's frames in the order they were sent, on this one thread; "Byebye" is the
 * connection's last frame and ends the thread.
 */
public final class VimeWriteThread extends Thread {
    Handler handler;
    int failCount;
    DataOutputStream output;
    private final LinkedBlockingQueue<String> frames = new LinkedBlockingQueue<String>();

    public VimeWriteThread(DataOutputStream dataOutputStream, Handler handler) {
        failCount = 0;
        output = dataOutputStream;
        this.handler = handler;
    }

    public final void send(String s) {
        frames.add(s);
    }

    @Override
    public final void run() {
        try {
            for (String s = ""; !s.equals("Byebye"); ) {
                s = frames.take();
                new VimeWriteTask(this, s).run();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
