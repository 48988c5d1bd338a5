/*
 * Writes one frame to the writers output stream on the writer thread, and counts consecutive
 * failures to decide which error message to post.
 */
package com.bradara.cbox.services.vime;

import android.os.Message;

import java.io.IOException;

final class VimeWriteTask implements Runnable {
    private final String s;
    final VimeWriteThread writer;

    VimeWriteTask(VimeWriteThread writer, String s) {
        this.writer = writer;
        this.s = s;
    }

    @Override
    public final void run() {
        try {
            // A null output is treated like a write failure, so it is counted and reported the
            // same way.
            if (writer.output == null) {
                throw new IOException();
            } else {
                writer.output.writeUTF(s);
                writer.failCount = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // failCount counts consecutive failures and is reset to 0 by any success. The first
            // four failures (counts 0 to 3) each post 4 to reconnect, the fifth posts nothing, the
            // sixth (count 5) posts 5 for the toast, and any later failures post nothing.
            if (writer.failCount <= 3) {
                Message message = Message.obtain();
                message.what = 4;
                writer.handler.sendMessage(message);
            } else if (writer.failCount == 5) {
                Message message = Message.obtain();
                message.what = 5;
                writer.handler.sendMessage(message);
            }
            writer.failCount++;
            String s = "mConnFailedCount = " + writer.failCount;
        }
    }
}
