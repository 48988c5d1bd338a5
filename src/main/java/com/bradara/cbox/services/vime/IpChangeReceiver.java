/*
 * Listens for the "com.bradara.vime" broadcast and points VimeNetService at the server IP it
 * carries. The first IP is stored and a connect is requested with message 3. A different IP closes
 * and nulls the current socket, so ConnectTask builds a new one for the new address. Repeating the
 * same IP changes nothing.
 */
package com.bradara.cbox.services.vime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

final class IpChangeReceiver extends BroadcastReceiver {
    final VimeNetService service;

    IpChangeReceiver(VimeNetService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("VimeNetService", intent.getAction());
        if (intent.getAction().equals("com.bradara.vime")) {
            String serverIp = intent.getStringExtra("server_ip");
            Log.i("VimeNetService", "487 ip = " + serverIp);
            if (service.serverIp == null) {
                Log.i("VimeNetService", "serverip = " + serverIp);
                service.serverIp = serverIp;
                service.handler.sendEmptyMessage(3);
            } else {
                Log.i("VimeNetService", "close ip = " + serverIp);
                // When a broadcast repeats the stored address, it leaves the open link in place
                // and sends no message.
                if (!service.serverIp.equals(serverIp)) {
                    try {
                        if (service.socket != null)
                            service.socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // socket is set to null even if close throws, because ConnectTask only
                        // opens a new link when socket is null.
                        service.socket = null;
                    }
                    service.serverIp = serverIp;
                    service.handler.sendEmptyMessage(3);
                }
            }
        }
    }
}
