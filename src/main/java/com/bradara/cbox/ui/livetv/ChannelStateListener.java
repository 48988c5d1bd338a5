/*
 * Program callback that refreshes the activity's event info and program time, but only when the
 * reported channel is still the one the player service is on.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.services.livetv.ProgramCallback;

final class ChannelStateListener implements ProgramCallback {
    final LiveTVPlayActivity activity;

    ChannelStateListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgram(MediaItem mediaItem) {
        if (activity.playerService.getCurrentChannel() == mediaItem) {
            activity.updateEventInfo(mediaItem);
            activity.updateProgramTime(mediaItem);
        }
    }
}
