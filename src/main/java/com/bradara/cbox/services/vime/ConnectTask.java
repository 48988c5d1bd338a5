/*
 * Opens, or tears down, the TCP link of VimeNetService on a worker thread started by NetHandler
 * for message 3. With no socket, it connects to serverIp, wraps the socket streams, starts a
 * VimeReadThread and a VimeWriteThread that share the service handler, queues "alive" and starts
 * readLoopTask. With a socket already present, it stops the reader and closes the streams without
 * reconnecting. Any failure tears the link down and schedules another message 3 ten seconds later.
 */
package com.bradara.cbox.services.vime;

import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

final class ConnectTask implements Runnable {
    final VimeNetService service;

    ConnectTask(VimeNetService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            VimeNetService service = this.service;
            Log.i("VimeNetService", "298 mVimeClient ... 11");
            // A null socket is the sign that no link is open; closeStreams and IpChangeReceiver
            // both set it back to null.
            if (this.service.socket == null) {
                service = this.service;
                Log.i("VimeNetService", "300 mVimeClient ... 22");
                service = this.service;
                Log.i("VimeNetService", "302 new socket mServerIp = " + this.service.serverIp);
                // This call connects to serverIp on port 65110 and blocks this worker thread until
                // it connects or throws.
                this.service.socket = new Socket(this.service.serverIp, 65110);
                service = this.service;
                Log.i("VimeNetService", "304 new socket success");
                // Reads that wait 30000 ms with no data throw, which makes VimeReadThread post
                // message 4 and so triggers the reconnect path.
                this.service.socket.setSoTimeout(30000);
                this.service.inputStream = this.service.socket.getInputStream();
                this.service.dataInputStream = new DataInputStream(this.service.inputStream);
                this.service.outputStream = this.service.socket.getOutputStream();
                this.service.dataOutputStream = new DataOutputStream(this.service.outputStream);
                // Both threads post results to service.handler: the reader posts 1 for each
                // received frame and 4 on a read error, and the writer posts 4 or 5 on write
                // errors.
                this.service.reader = new VimeReadThread(this.service.dataInputStream, this.service.handler);
                this.service.writer = new VimeWriteThread(this.service.dataOutputStream, this.service.handler);
                this.service.reader.start();
                this.service.writer.start();
                // The writers queue must exist before "alive" is queued; sendCommand silently
                // drops frames while writer is null.
                this.service.sendCommand("alive");
                this.service.connected = true;
                (new Thread(this.service.readLoopTask)).start();
                service = this.service;
                Log.i("VimeNetService", "mVimeClient ... success");
            } else {
                // Only the reader's flag is cleared here; the closed streams are what end a read
                // already blocked in readUTF.
                try {
                    this.service.reader.setRunning(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.service.closeStreams();
            }
        } catch (SocketException socketexception) {
            VimeNetService service = this.service;
            Log.i("VimeNetService", "347 mVimeClient ... 33");
            // Tear the connection down and retry in 10 seconds
            this.service.destroyNet();
            // Removing any pending message 3 first keeps at most one delayed reconnect queued,
            // however many failures arrive.
            this.service.handler.removeMessages(3);
            Message message = this.service.handler.obtainMessage();
            message.what = 3;
            this.service.handler.sendMessageDelayed(message, 10000L);
            service = this.service;
            Log.i("VimeNetService", "351 SocketException = " + socketexception.toString());
            socketexception.printStackTrace();
        } catch (IOException ioexception) {
            VimeNetService service = this.service;
            Log.i("VimeNetService", "mVimeClient ... 44");
            this.service.destroyNet();
            this.service.handler.removeMessages(3);
            Message message = this.service.handler.obtainMessage();
            message.what = 3;
            this.service.handler.sendMessageDelayed(message, 10000L);
            ioexception.printStackTrace();
        } catch (Exception e) {
            VimeNetService service = this.service;
            Log.i("VimeNetService", "mVimeClient ... 55");
            this.service.destroyNet();
            this.service.handler.removeMessages(3);
            Message message = this.service.handler.obtainMessage();
            message.what = 3;
            this.service.handler.sendMessageDelayed(message, 10000L);
            e.printStackTrace();
        }
    }
}
