/*
 * Routes a list item click in MediaCenterFragment to the music or the general media opener,
 * depending on a mode fixed when the listener is built.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final MediaCenterFragment fragment;

    private int mode;

    public ItemClickListener(MediaCenterFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View v, int id, long arg3) {
        // Mode 1 sends the clicked position to openMusicItem; any other value, such as 0 or 2,
        // goes to openMediaItem.
        if (this.mode == 1) {
            this.fragment.openMusicItem(id);
        } else {
            this.fragment.openMediaItem(id);
        }
    }
}
