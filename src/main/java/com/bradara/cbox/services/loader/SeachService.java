/*
 * Keeps a search receiver registered for the service's lifetime and runs one DMS search thread per
 * accepted request; the searching flag is shared by searchDms, SearchReceiver and ServiceHandler,
 * which clears it on codes 10 or 12.
 */
package com.bradara.cbox.services.loader;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.bradara.cbox.util.DmsManager;

/**
 * Started-only service that runs a DMS search on a new thread when a "com.bradara.seach"
 * broadcast asks for one.
 */
public final class SeachService extends Service {
    DmsManager dmsManager;

    /**
     * Read by SearchReceiver so that command 1 is skipped while a search is running.
     */
    boolean searching;

    private BroadcastReceiver receiver = new SearchReceiver(this);

    public final void searchDms() {
        // Set before the thread starts, so a command 1 that arrives in the meantime is already
        // skipped.
        this.searching = true;
        Log.i("SeachService", "seachDms");
        new Thread(new SearchTask(this)).start();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("SeachService", "onCreate");
        this.dmsManager = DmsManager.getInstance();
        this.searching = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bradara.seach");
        registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.receiver);
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        Log.i("SeachService", "onStartCommand");
        return super.onStartCommand(intent, i, i2);
    }

    /**
     * Built on the thread that creates the service, the main thread, so the messages
     * restoreDmsDevice sends are handled there.
     */
    Handler handler = new ServiceHandler(this);
}
