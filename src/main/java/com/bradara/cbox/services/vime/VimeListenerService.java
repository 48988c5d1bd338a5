/*
 * Bound service that shows an overlay dialog when the native control layer reports a device event.
 * The constructor builds the binder, dialog helper and DmsStateForwarder. onCreate creates the
 * ListenerHandler and registers the forwarder with EasyControlNative, and onDestroy unregisters
 * it. Events travel forwarder → message 22 → ListenerHandler → OverlayDialogHelper.show.
 */
package com.bradara.cbox.services.vime;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.bradara.cbox.services.input.ControlListener;
import com.bradara.easycontrol.EasyControlNative;

public class VimeListenerService extends Service {
    private VimeBinder binder;
    OverlayDialogHelper dialogHelper;
    private ControlListener dmsListener;
    Handler messageHandler;

    public VimeListenerService() {
        binder = new VimeBinder(this);
        dialogHelper = new OverlayDialogHelper();
        dmsListener = new DmsStateForwarder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("VimeListenerService", "onCreate");
        // The handler must exist before the listener is registered, because DmsStateForwarder
        // posts straight to messageHandler.
        messageHandler = new ListenerHandler(this);
        EasyControlNative.getInstance().addControlListener(dmsListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("VimeListenerService", "onDestroy");
        EasyControlNative.getInstance().removeControlListener(dmsListener);
    }
}
