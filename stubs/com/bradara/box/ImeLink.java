package com.bradara.box;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the box's end of the text-input link (a device): a TCP server on port 65110 whose
 * frames are DataOutputStream.writeUTF / DataInputStream.readUTF strings. It keeps every frame the
 * phone sends ("alive", "wakeup", "sleep", the IME XML events, "Byebye"), answers each "alive" with
 * its own (the phone reads with a timeout), and sends the box's frames (the IME XML events, "Byebye")
 * to every connected phone.
 */
public final class ImeLink {
    public static final int PORT = 65110;

    public final List<String> received = new CopyOnWriteArrayList<>();
    private final List<Socket> phones = new CopyOnWriteArrayList<>();
    private final ServerSocket server = new ServerSocket();

    ImeLink(InetAddress address) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, PORT));
        new Thread(this::accept, "box-ime").start();
    }

    private void accept() {
        try {
            while (true) {
                Socket phone = server.accept();
                phones.add(phone);
                new Thread(() -> read(phone), "box-ime-read").start();
            }
        } catch (IOException closed) {
            // the link is closed
        }
    }

    private void read(Socket phone) {
        try (phone) {
            DataInputStream in = new DataInputStream(phone.getInputStream());
            for (String frame = ""; !frame.equals("Byebye"); ) {
                frame = in.readUTF();
                received.add(frame);
                if (frame.equals("alive")) {
                    new DataOutputStream(phone.getOutputStream()).writeUTF("alive");
                }
            }
        } catch (IOException gone) {
            // the phone went away
        }
        phones.remove(phone);
    }

    /** Sends one frame to every connected phone. */
    public void send(String frame) {
        for (Socket phone : phones) {
            try {
                new DataOutputStream(phone.getOutputStream()).writeUTF(frame);
            } catch (IOException gone) {
                phones.remove(phone);
            }
        }
    }

    /** The number of phones connected now. */
    public int phones() {
        return phones.size();
    }

    void close() {
        try {
            server.close();
            for (Socket phone : phones) {
                phone.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}
