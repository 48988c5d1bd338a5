/*
 * Thread that tests whether one UDP port can be bound on the local host address. On success it
 * appends the port to a list shared with its sibling threads.
 */
package com.bradara.cbox.util;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

final class PortChecker extends Thread {

    PortChecker(int port, List portList){
        this.port = port;
        this.portList = portList;
    }

    private final int port;
    private final List portList;

    @Override
    public void run(){
        InetAddress theAddress;
        DatagramSocket theSocket = null;

        try {
            // Any failure, such as the port already being in use or the host lookup failing, is
            // only logged, and the port is not added.
            theAddress = InetAddress.getLocalHost();
            theSocket = new DatagramSocket(port, theAddress);
            // The port is added only after the bind succeeds.
            portList.add(port);
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(theSocket != null){
                // The socket is closed immediately, so the port is only probed, not reserved.
                theSocket.close();
            }
        }
    }
}
