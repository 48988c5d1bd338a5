/*
 * Forwards screen state changes to VimeNetService. An unlocked user sets screenOn and sends
 * "wakeup", screen off clears screenOn and sends "sleep", and screen on only logs. screenOn is the
 * value VimeNetBinder.isImeEnabled reports.
 */
package com.bradara.cbox.services.vime;

import android.util.Log;

import com.bradara.cbox.util.ScreenStateListener;

final class ScreenStateCallback implements ScreenStateListener {
    final VimeNetService service;

    ScreenStateCallback(VimeNetService service) {
        this.service = service;
    }

    @Override
    public final void onUserPresent() {
        VimeNetService service = this.service;
        Log.i("VimeNetService", "436 onUserPresent");
        // screenOn turns true on user presence (unlock), not when the screen lights up, so a lit
        // but locked screen still reports the IME as disabled.
        this.service.screenOn = true;
        try {
            this.service.sendCommand("wakeup");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onScreenOn() {
        VimeNetService service = this.service;
        Log.i("VimeNetService", "452 onScreenOn");
    }

    @Override
    public final void onScreenOff() {
        VimeNetService service = this.service;
        Log.i("VimeNetService", "457 onScreenOff");
        this.service.screenOn = false;
        try {
            this.service.sendCommand("sleep");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
