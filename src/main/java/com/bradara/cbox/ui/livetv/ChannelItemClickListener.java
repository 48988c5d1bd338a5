/*
 * Handles a tap on a channel row: it looks up the MediaItem at the tapped position in the list's
 * own adapter, has the activity play it, then redraws the channel list.
 */
package com.bradara.cbox.ui.livetv;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.bradara.cbox.model.media.MediaItem;

final class ChannelItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LiveTVPlayActivity activity;

    ChannelItemClickListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Adapter listAdapter = (Adapter) adapterView.getAdapter();
        MediaItem mediaItem = (MediaItem) listAdapter.getItem(i);
        activity.playChannel(mediaItem);

        // Redrawing reruns getView, which highlights whichever row matches the service's current
        // channel and clears the others.
        activity.channelAdapter.notifyDataSetChanged();
    }
}
