package com.bradara.cbox.services.livetv;

import android.os.Binder;

/**
 * Class used for the client Binder.
 */
public final class WifiSignalBinder extends Binder {
    final WifiSignalQualityService service;

    public WifiSignalBinder(WifiSignalQualityService service) {
        this.service = service;
    }

    /**
     * Clients in the same process cast the binder and call the service directly.
     */
    public final WifiSignalQualityService getService() {
        // Return this service instance so clients can
        // call public methods
        return service;
    }
}
