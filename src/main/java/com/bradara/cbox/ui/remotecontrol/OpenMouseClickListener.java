/*
 * Opens MouseActivity from the panel's activity when the panel's touch container is tapped.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class OpenMouseClickListener implements View.OnClickListener {
    final MouseRemotePanel panel;

    OpenMouseClickListener(MouseRemotePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        Intent it = new Intent();
        it.setComponent(new ComponentName(panel.activity, MouseActivity.class));
        // Unlike the switch listeners, this one does not finish the current activity, so Back
        // returns to it.
        panel.activity.startActivity(it);
    }
}
