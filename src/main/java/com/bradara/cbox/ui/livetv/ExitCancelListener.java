/*
 * Cancel listener that clears the activity's errorDialog reference, so PlayerHandler's dismiss
 * step then finds no dialog.
 */
package com.bradara.cbox.ui.livetv;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
    final LiveTVPlayActivity activity;

    ExitCancelListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.errorDialog = null;
    }
}
