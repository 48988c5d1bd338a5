/*
 * Reads length-prefixed UTF frames from the server until it receives "Byebye", its running flag is
 * cleared, or a read fails. Each other frame is posted to the handler as message 1 under
 * "commit_value". A read error, including the 30 s socket timeout set by ConnectTask, posts
 * message 4 once and ends the thread, which makes NetHandler tear down and reconnect.
 */
package com.bradara.cbox.services.vime;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;

public final class VimeReadThread extends Thread {
    private Handler handler;
    private DataInputStream input;
    private boolean running;

    public VimeReadThread(DataInputStream dataInputStream, Handler handler) {
        this.input = dataInputStream;
        this.handler = handler;
        setRunning(true);
    }

    /**
     * Access to running is synchronized because setRunning is called from other threads, such as
     * ConnectTask and destroyNet.
     */
    private synchronized boolean isRunning() {
        return running;
    }

    public final synchronized void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public final void run() {
        // The flag is only checked between reads, so clearing it does not end a readUTF that is
        // already waiting.
        while (isRunning()) {
            try {
                if (input == null) {
                    Log.i("VimeNetService_Read", "dis is null");
                } else {
                    Log.i("VimeNetService_Read", "dis is not null");
                }
                // readUTF blocks until a whole frame arrives, and throws IOException on timeout,
                // on a closed socket, or on end of stream.
                String text = input.readUTF();
                if (text == null || !text.equals("Byebye")) {
                    Log.i("VimeNetService_Read", text);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("commit_value", text);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    // A "Byebye" from the server ends the loop without posting message 4, so no
                    // reconnect is scheduled from this side.
                    running = false;
                }
            } catch (IOException e) {
                Log.i("VimeNetService_Read", " read time out ... ");
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = 4;
                handler.sendMessage(message);
                break;
            }
        }
    }
}
