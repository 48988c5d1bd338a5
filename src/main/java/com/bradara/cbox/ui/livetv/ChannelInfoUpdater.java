/*
 * Callback that writes a channel's start label into a list row's info text when program data
 * arrives, skipping rows that have since been recycled to show another channel.
 */
package com.bradara.cbox.ui.livetv;

import android.widget.TextView;

import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.services.livetv.ProgramCallback;

final class ChannelInfoUpdater implements ProgramCallback {
    final ChannelListAdapter adapter;
    private final TextView view;

    ChannelInfoUpdater(ChannelListAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.view = textView;
    }

    @Override
    public final void onProgram(MediaItem mediaItem) {
        // Only update if the view still shows this channel (views are recycled)
        if (view != null && (MediaItem) view.getTag() == mediaItem) {
            // setTextSafely ignores a null view and passes the label through
            // StringUtils.toDisplayText.
            ChannelListAdapter.setTextSafely(view, mediaItem.getStartLabel());
        }
    }
}
