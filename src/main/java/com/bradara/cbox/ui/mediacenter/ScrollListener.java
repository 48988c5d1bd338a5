package com.bradara.cbox.ui.mediacenter;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final BitmapCache2 fragment;

    public ScrollListener(BitmapCache2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * State 0 is SCROLL_STATE_IDLE. When scrolling stops, the play button gets its not-playing
     * look, provided the volume bar exists.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case 0:
                if (this.fragment.volumeControl.getVolumeBar() != null) {
                    this.fragment.volumeControl.onPlayStateChanged(false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
