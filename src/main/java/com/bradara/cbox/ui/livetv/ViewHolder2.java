/*
 * Row holder for ChannelTypeListAdapter that keeps each row's name view, so recycled rows skip the
 * lookup.
 */
package com.bradara.cbox.ui.livetv;

import android.widget.TextView;

final class ViewHolder2 {
    private final ChannelTypeListAdapter adapter;
    TextView nameView;

    ViewHolder2(ChannelTypeListAdapter adapter) {
        this.adapter = adapter;
    }
}
