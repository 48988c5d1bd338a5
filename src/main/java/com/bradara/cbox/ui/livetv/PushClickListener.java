/*
 * Click handler for a channel row's push icon that passes that row's channel, with the clicked
 * view's context, to the service's isChannelSupported check.
 */
package com.bradara.cbox.ui.livetv;

import android.view.View;

import com.bradara.cbox.model.media.MediaItem;

final class PushClickListener implements android.view.View.OnClickListener {
    final ChannelListAdapter adapter;
    private final MediaItem channel;

    PushClickListener(ChannelListAdapter adapter, MediaItem mediaItem) {
        this.adapter = adapter;
        this.channel = mediaItem;
    }

    @Override
    public final void onClick(View view) {
        adapter.service.isChannelSupported(view.getContext(), channel);
    }
}
