/*
 * Positive-button listener for the share prompt in isChannelSupported. It closes the dialog and
 * then pushes the stored channel through the service's openInExternalPlayer.
 */
package com.bradara.cbox.services.livetv;

import android.content.DialogInterface;

import com.bradara.cbox.model.media.MediaItem;

final class PlayConfirmListener implements DialogInterface.OnClickListener {
    private final MediaItem channel;
    final LiveTvPlayServiceImpl service;

    PlayConfirmListener(LiveTvPlayServiceImpl service, MediaItem channel) {
        this.service = service;
        this.channel = channel;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.service.openInExternalPlayer(this.channel);
    }
}
