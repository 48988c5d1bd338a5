/*
 * Dialog button handler that cancels its dialog before asking the activity to exit the live TV
 * player.
 */
package com.bradara.cbox.ui.livetv;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final LiveTVPlayActivity activity;

    ExitClickListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.exitPlayer();
    }
}
