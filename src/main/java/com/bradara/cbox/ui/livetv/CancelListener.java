package com.bradara.cbox.ui.livetv;

import android.content.DialogInterface;

/**
 * Cancelling this dialog calls access$2400 instead of exiting the player.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    final LiveTVPlayActivity activity;

    CancelListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        LiveTVPlayActivity.access$2400(activity);
    }
}
