/*
 * Replaces the RemoteActivity with MouseActivity: it starts that activity through an explicit
 * component intent, then finishes the current screen.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class MouseSwitchClickListener implements View.OnClickListener {

    final RemoteActivity activity;

    MouseSwitchClickListener( RemoteActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void onClick(View v) {
        Intent it = new Intent();
        it.setComponent(new ComponentName(this.activity, MouseActivity.class));
        this.activity.startActivity(it);
        // Finishing after the start keeps the remote screen off the back stack, so Back from the
        // mouse screen does not come back here.
        this.activity.finish();
    }
}
