package com.bradara.cbox.ui.livetv;

import android.content.DialogInterface;

/**
 * Cancelling this dialog forgets it, so the next empty list shows a new one, instead of exiting
 * the player.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    final LiveTVPlayActivity activity;

    CancelListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.noProgramsDialog = null;
    }
}
