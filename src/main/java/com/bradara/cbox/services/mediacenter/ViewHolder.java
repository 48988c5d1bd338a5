/*
 * Holds one row's thumbnail and title views, stored as the row view's tag so getView can reuse
 * them.
 */
package com.bradara.cbox.services.mediacenter;

import android.widget.ImageView;

import com.bradara.cbox.ui.view.MarqueeTextView;

public final class ViewHolder {
    public ImageView image;
    final MediaListAdapter adapter;

    public ViewHolder(MediaListAdapter mediaListAdapter)
    {
        adapter = mediaListAdapter;
    }

    public MarqueeTextView titleView;

}
