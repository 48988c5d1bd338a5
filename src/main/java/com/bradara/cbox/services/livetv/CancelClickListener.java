/*
 * Dialog button listener used as the negative choice of the share prompt in
 * LiveTvPlayServiceImpl.isChannelSupported. Clicking it only cancels the dialog, so nothing is
 * pushed or played.
 */
package com.bradara.cbox.services.livetv;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final LiveTvPlayServiceImpl service;

    CancelClickListener(LiveTvPlayServiceImpl service) {
        this.service = service;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
