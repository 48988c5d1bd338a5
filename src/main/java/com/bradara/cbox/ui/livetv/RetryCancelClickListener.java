/*
 * Dialog button handler that cancels its dialog and asks the player service whether the current
 * channel is playable, the same call PlayerHandler makes for code 107.
 */
package com.bradara.cbox.ui.livetv;

import android.content.DialogInterface;

final class RetryCancelClickListener implements
        DialogInterface.OnClickListener {
    final LiveTVPlayActivity activity;

    RetryCancelClickListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.playerService.isPlayable(activity.playerService.getCurrentChannel());
    }
}
