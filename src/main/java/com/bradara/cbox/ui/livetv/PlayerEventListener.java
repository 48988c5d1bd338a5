/*
 * Receives the player service's list results and keeps the activity's two lists in step.
 * onPrograms builds a new category adapter for the whole group list. onProgram fills the channel
 * list for one group and creates its adapter the first time. onEmpty moves on to the next channel,
 * or shows the no-programs dialog when there is none.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.model.media.MediaGroup;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.services.livetv.EpgCallback;

import java.util.List;

final class PlayerEventListener implements EpgCallback {
    final LiveTVPlayActivity activity;

    PlayerEventListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEmpty() {
        // When the list comes back empty, play the next channel if there is one and refresh the
        // lists; otherwise ask to search again.
        MediaItem mediaItem = activity.playerService.getNextChannel();
        if (mediaItem != null) {
            activity.playChannel(mediaItem);
            activity.updateChannelLists();
        } else {
            activity.showNoProgramsDialog();
        }
    }

    @Override
    public final void onProgram(MediaGroup mediaGroup) {
        if (activity.channelAdapter == null) {
            activity.channelAdapter = new ChannelListAdapter(activity, activity.playerService);
            activity.channelList.setAdapter(activity.channelAdapter);
        }

        // Results for any group other than the selected one are dropped, so a late answer for an
        // earlier category tap cannot replace the visible list.
        if (activity.currentGroup == mediaGroup) {
            activity.channelAdapter.setChannels(mediaGroup.getItems());
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelList.setSelection(0);
        }
    }

    @Override
    public final void onPrograms(List list) {
        activity.channelTypeAdapter = new ChannelTypeListAdapter(activity, list);
        activity.channelTypeList.setAdapter(activity.channelTypeAdapter);
    }

}
