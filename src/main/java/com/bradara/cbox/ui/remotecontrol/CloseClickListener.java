/*
 * Click handler that closes its RemoteActivity by finishing it whenever the attached view is
 * tapped.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final RemoteActivity activity;

    CloseClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
