package com.bradara.cbox.services.vime;

import android.os.Handler;

import java.io.DataOutputStream;

public final class VimeWriteThread extends Thread {
    Handler handler;
    int failCount;
    DataOutputStream output;

    public VimeWriteThread(DataOutputStream dataOutputStream, Handler handler) {
        failCount = 0;
        output = dataOutputStream;
        this.handler = handler;
    }

    public final void send(String s) {
        (new Thread(new VimeWriteTask(this, s))).start();
    }
}
