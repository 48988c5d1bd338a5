/*
 * Dialog button handler that closes its dialog, shows the program-loading message, stops the
 * player service and then attaches a new state listener that reports through the activity's
 * handler.
 */
package com.bradara.cbox.ui.livetv;

import android.content.DialogInterface;

import com.bradara.cbox.R;
import com.bradara.cbox.services.player.MediaPlayerStateListenerImpl;

final class ReloadProgramsClickListener implements
        DialogInterface.OnClickListener {
    final LiveTVPlayActivity activity;

    ReloadProgramsClickListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.showLoadingMessage(R.string.livetv_load_programs);
        activity.playerService.stop();

        activity.playerService.getStatus().setStatusListener(new MediaPlayerStateListenerImpl(activity.handler));
    }
}
