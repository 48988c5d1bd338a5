/*
 * Clears powerDialog when the power dialog is cancelled, because RemoteKeyTouchListener opens a
 * new dialog only while that field is null.
 */
package com.bradara.cbox.services.remote;

import android.content.DialogInterface;

final class PowerDismissListener implements DialogInterface.OnCancelListener {
    final RemoteKeyTouchListener listener;

    PowerDismissListener(RemoteKeyTouchListener remotekeytouchlistener) {
        listener = remotekeytouchlistener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        listener.powerDialog = null;
    }
}
