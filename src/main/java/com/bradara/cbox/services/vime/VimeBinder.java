/*
 * Binder returned by VimeListenerService.onBind, holding the service that created it.
 */
package com.bradara.cbox.services.vime;

import android.os.Binder;

public final class VimeBinder extends Binder {
    final VimeListenerService service;

    public VimeBinder(VimeListenerService vimeListenerService) {
        service = vimeListenerService;
    }
}
