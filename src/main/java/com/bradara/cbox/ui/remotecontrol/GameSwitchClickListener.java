/*
 * Replaces the RemoteActivity with GameControlActivity: it starts that activity through an
 * explicit component intent, then finishes the current one.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class GameSwitchClickListener implements View.OnClickListener {
    final RemoteActivity activity;

    GameSwitchClickListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent it = new Intent();
        it.setComponent(new ComponentName(this.activity, GameControlActivity.class));
        this.activity.startActivity(it);
        // Finishing after startActivity takes the remote screen off the back stack, so Back from
        // the game screen does not return here.
        this.activity.finish();
    }
}
