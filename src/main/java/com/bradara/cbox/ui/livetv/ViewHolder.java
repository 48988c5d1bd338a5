/*
 * Caches one channel row's child views so that ChannelListAdapter.getView skips findViewById on
 * recycled rows; the byte constructor only forwards to the private one.
 */
package com.bradara.cbox.ui.livetv;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final ChannelListAdapter adapter;
    ImageView liveIcon;
    ImageView pushIcon;
    TextView infoView;
    TextView nameView;

    private ViewHolder(ChannelListAdapter channelListAdapter) {
        this.adapter = channelListAdapter;
    }

    ViewHolder(ChannelListAdapter channelListAdapter, byte byte0) {
        this(channelListAdapter);
    }
}
