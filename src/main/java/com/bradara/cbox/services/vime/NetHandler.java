/*
 * Runs VimeNetService's network events on the thread that created the service handler. Code 1
 * parses and runs a received frame. Code 2 queues an outgoing frame. Code 3 starts ConnectTask on
 * a new thread. Code 4 tears the link down and retries after 10 s unless the service is destroyed.
 * Code 5 shows a connection error toast.
 */
package com.bradara.cbox.services.vime;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

final class NetHandler extends Handler {
    final VimeNetService service;

    NetHandler(VimeNetService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String s1 = "186 msg.what = " + msg.what;
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String s = bundle.getString("commit_value");
                    // Bundle key "commit_value" is set by VimeReadThread for each received frame
                    // other than "Byebye".
                    service.executeCommand(s);
                }
                break;

            case 2:
                Bundle bundle1 = msg.getData();
                if (bundle1 != null) {
                    String s = bundle1.getString("send_value");
                    // Bundle key "send_value" is set by VimeNetBinder.setInputMethod.
                    service.sendCommand(s);
                }
                break;

            case 3:
                Log.i("VimeNetService", " START_SOCKET .... ");
                (new Thread(service.connectTask)).start();
                break;

            case 4:
                // destroyed is set in onDestroy before the final destroyNet, so a read or write
                // error raised by that shutdown does not schedule a reconnect.
                if (!service.destroyed) {
                    Log.i("VimeNetService", " CONNECT_ERROR .... ");
                    // Tear the connection down and retry in 10 seconds
                    service.destroyNet();
                    service.handler.removeMessages(3);
                    Message message = service.handler.obtainMessage();
                    message.what = 3;
                    service.handler.sendMessageDelayed(message, 10000L);
                    break;
                }

                break;

            case 5:
                // Message 5 comes only from VimeWriteTask, on the sixth write failure in a row.
                ToastUtil.showToast(service, R.string.vime_connect_error);
                break;
        }
    }
}
