/*
 * Handles a tap on a category row: it records the tapped MediaGroup as the activity's current
 * group, asks the player service to select that category, then marks the position in the category
 * adapter and redraws it.
 */
package com.bradara.cbox.ui.livetv;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.bradara.cbox.model.media.MediaGroup;

final class ChannelTypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LiveTVPlayActivity activity;

    ChannelTypeItemClickListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Adapter listAdapter = (Adapter) adapterView.getAdapter();
        MediaGroup mediaGroup = (MediaGroup) listAdapter.getItem(i);
        // This is set before selectCategory so that a channel list delivered for this group passes
        // the currentGroup check in PlayerEventListener.onProgram.
        activity.currentGroup = mediaGroup;
        activity.playerService.selectCategory(mediaGroup);

        activity.channelTypeAdapter.setSelectedPosition(i);
        activity.channelTypeAdapter.notifyDataSetChanged();
    }
}
