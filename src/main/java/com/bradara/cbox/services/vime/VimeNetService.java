/*
 * Keeps a TCP link to an IME server and relays frames both ways. NetHandler serialises work by
 * message code. IpChangeReceiver supplies serverIp and triggers ConnectTask, which fills the
 * socket, stream, reader and writer fields. Received frames are parsed by executeCommand and
 * dispatched or broadcast by their style. destroyNet and closeStreams tear the link down. No
 * connection is attempted until an IP broadcast arrives.
 */
package com.bradara.cbox.services.vime;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.bradara.cbox.aidl.IIMEControlStub;
import com.bradara.cbox.sensor.EventMessage;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.ScreenMonitor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class VimeNetService extends Service {
    /**
     * Set true by ConnectTask once the threads are running and "alive" is queued, and false at the
     * start of destroyNet.
     */
    boolean connected;
    Runnable connectTask;
    /**
     * Checked by NetHandler for message 4 so that no reconnect is scheduled after onDestroy.
     */
    boolean destroyed;
    DataInputStream dataInputStream;
    DataOutputStream dataOutputStream;
    Handler handler;
    private IIMEControlStub binder;
    private BroadcastReceiver ipReceiver;
    InputStream inputStream;
    Runnable readLoopTask;
    VimeReadThread reader;
    boolean screenOn;
    private ScreenMonitor screenMonitor;
    /**
     * Null until the first "com.bradara.vime" broadcast arrives; ConnectTask connects to this
     * address.
     */
    String serverIp;
    Socket socket;
    OutputStream outputStream;
    VimeWriteThread writer;

    public VimeNetService() {
        serverIp = null;
        socket = null;
        inputStream = null;
        dataInputStream = null;
        outputStream = null;
        dataOutputStream = null;
        connectTask = new ConnectTask(this);
        readLoopTask = new ReadLoopTask(this);
        binder = new VimeNetBinder(this);
        ipReceiver = new IpChangeReceiver(this);
    }

    /**
     * Ends the link in order: it queues "Byebye" for the server, stops the reader loop, waits up
     * to 1 s for the writer, then closes everything. Any exception along the way is caught, so the
     * streams are closed whatever fails.
     */
    final void destroyNet() {
        Log.i("VimeNetService", " destoryNet ... ");
        connected = false;
        try {
            sendCommand("Byebye");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reader != null) {
            reader.setRunning(false);
        }
        // The writer ends after "Byebye": let it go out before the streams close.
        if (writer != null) {
            try {
                writer.join(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Closing the streams also unblocks a reader waiting in readUTF, so its thread ends even
        // though only its flag was cleared.
        closeStreams();
    }

    /**
     * Closes the data streams before the raw streams and the socket, and nulls each field even
     * when close throws. The null socket lets the next ConnectTask run open a new link.
     */
    final void closeStreams() {
        if (dataInputStream != null) {
            try {
                dataInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dataInputStream = null;
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                inputStream = null;
            }
        }
        if (dataOutputStream != null) {
            try {
                dataOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dataOutputStream = null;
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                outputStream = null;
            }
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                socket = null;
            }
        }
    }

    /**
     * Frames are only queued, and written later on the writer thread. With no writer (before a
     * connect, or while one is being built), the frame is dropped.
     */
    final void sendCommand(String s) {
        Log.i("VimeNetService", " sendCommand send = " + s);
        if (writer != null) {
            writer.send(s);
        }
        Log.i("VimeNetService", " sendCommand send end ...");
    }

    /**
     * A frame that fails to parse, or that has no style, is ignored.
     */
    public final void executeCommand(String s) {
        Log.i("VimeNetService", "exeuteCommand ... ");
        if (s != null) {
            Log.i("VimeNetService", "recStr = " + s);
            EventMessage e = null;
            try {
                // getBytes uses the platform default charset, while the parser is told the input
                // is UTF-8.
                e = VimeEventParser.parse(new ByteArrayInputStream(s.getBytes()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.i("VimeNetService", "exeuteCommand ... 222 ");
            if (e != null && e.getStyle() != null) {
                Log.i("VimeNetService", "exeuteCommand ... event = " + e.toString());
                // "open" goes to CBoxUtils.dispatchVimeEvent, while "edit", "start" and "close"
                // are broadcast as "vime_action" with the event under "vime_event". Other styles
                // do nothing.
                if (e.getStyle().equals("open")) {
                    CBoxUtils.dispatchVimeEvent(e, this);
                }
                if (e.getStyle().equals("edit") || e.getStyle().equals("start")) {
                    Intent intent = new Intent("vime_action");
                    intent.putExtra("vime_event", e);
                    sendBroadcast(intent);
                }
                if (e.getStyle().equals("close")) {
                    Intent intent = new Intent("vime_action");
                    intent.putExtra("vime_event", e);
                    sendBroadcast(intent);
                }
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("VimeNetService", " onCreate ");
        // The handler is created first because the IP receiver and the screen callback both use it
        // or sendCommand.
        handler = new NetHandler(this);
        destroyed = false;
        // The IME is reported enabled from creation until the first screen-off.
        screenOn = true;
        screenMonitor = new ScreenMonitor(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradara.vime");
        registerReceiver(ipReceiver, filter);
        screenMonitor.startListening(new ScreenStateCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("VimeNetService", "onDestroy");
        // destroyed is set before destroyNet so that error messages raised by the teardown do not
        // schedule another connect.
        destroyed = true;
        unregisterReceiver(ipReceiver);
        screenMonitor.stopListening();
        destroyNet();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
