/*
 * Handles the power dialog's cancel button. Cancelling the dialog fires its cancel listener,
 * PowerDismissListener, which lets a later power touch open a new dialog.
 */
package com.bradara.cbox.services.remote;

import android.content.DialogInterface;

final class PowerCancelListener implements DialogInterface.OnClickListener {
    final RemoteKeyTouchListener listener;

    PowerCancelListener(RemoteKeyTouchListener remotekeytouchlistener) {
        listener = remotekeytouchlistener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
