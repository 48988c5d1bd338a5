/*
 * Negative-button handler for the renderer share dialog that PlayServiceControl builds; clicking
 * it only cancels the dialog.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
    final PlayServiceControl controller;

    CancelClickListener2(PlayServiceControl playServiceControl) {
        controller = playServiceControl;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
