/*
 * Dispatches clicks on the player's control buttons by view id to the activity. Back exits with no
 * confirmation, size cycles the surface scale mode and announces the new mode, lock toggles the
 * lock, and share passes the current channel to the service's isChannelSupported check. While the
 * activity is locked, every button except lock is ignored. Ids without a case fall to the default
 * and do nothing.
 */
package com.bradara.cbox.ui.livetv;

import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;

final class PlayerControlClickListener implements android.view.View.OnClickListener {
    final LiveTVPlayActivity activity;

    PlayerControlClickListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view2) {
        Logger.info("LiveTVPlayActivity", "onClick...");
        // While locked, only the lock button reacts
        if (!activity.locked || view2.getId() == R.id.livetv_player_overlay_lock_btn) {
            switch (view2.getId()) {
                default:
                    break;

                case R.id.livetv_player_back_btn:
                    activity.exitPlayer();
                    break;
                case R.id.livetv_player_overlay_size_btn:
                    // Each mode returned by cycleScaleMode maps to a message: 0 best fit, 1 fit
                    // horizontal, 2 fit vertical, 3 fill, 4 and 5 aspect ratios given as text, 6
                    // original. Any other value shows nothing.
                    switch (activity.playerService.getStatus().cycleScaleMode()) {
                        case 0:
                            activity.showInfoResource(R.string.surface_best_fit);
                            break;

                        case 1:
                            activity.showInfoResource(R.string.surface_fit_horizontal);
                            break;

                        case 2:
                            activity.showInfoResource(R.string.surface_fit_vertical);
                            break;

                        case 3:
                            activity.showInfoResource(R.string.surface_fill);
                            break;

                        case 4:
                            activity.showInfoText("16:9");
                            break;

                        case 5:
                            activity.showInfoText("4:3");
                            break;

                        case 6:
                            activity.showInfoResource(R.string.surface_original);
                            break;
                    }
                    // The overlay is shown after every size click, including one with an unknown
                    // mode, so the controls stay on screen while the user steps through modes.
                    activity.showOverlay();
                    break;

                case R.id.livetv_player_overlay_lock_btn:
                    // One button toggles the lock: when locked it unlocks, when unlocked it
                    // locks.
                    if (activity.locked) {
                        activity.unlockScreen();
                    } else {
                        activity.lockScreen();
                    }
                    break;
                // Runs the same service check as a channel row's push icon, but on the channel now
                // playing and with the activity as context.
                case R.id.share:
                    activity.playerService.isChannelSupported(activity, activity.playerService.getCurrentChannel());
                    Logger.debug("LiveTVPlayActivity", "ret = true");
                    break;
            }
        }
    }
}
