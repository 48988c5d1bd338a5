/*
 * Runs when the power dialog is confirmed. It sends a power press and release, broadcasts an exit
 * intent with command 0, then finishes the activity.
 */
package com.bradara.cbox.services.remote;

import android.content.DialogInterface;
import android.content.Intent;

import com.bradara.cbox.services.input.model.KeyAction;
import com.bradara.cbox.services.input.model.KeyCode;

final class PowerOkListener implements DialogInterface.OnClickListener {
    final RemoteKeyTouchListener listener;

    PowerOkListener(RemoteKeyTouchListener remotekeytouchlistener) {
        listener = remotekeytouchlistener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancelling rather than dismissing fires PowerDismissListener, which clears powerDialog.
        dialog.cancel();
        KeyAction action = KeyAction.KEY_DOWN;
        // Both sends happen on the UI thread, not through the listener's sending queue.
        listener.keySink.sendKey(KeyCode.IR_KEYCODE_POWER, action);
        action = KeyAction.KEY_UP;
        listener.keySink.sendKey(KeyCode.IR_KEYCODE_POWER, action);
        Intent intent = new Intent("com.bradara.cbox.exit");
        intent.putExtra("com.bradara.cbox.exit.command", 0);
        listener.activity.sendBroadcast(intent);
        listener.activity.finish();
    }
}
