package com.bradara.cbox.ui.mediacenter;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final MediaCenterFragment fragment;

    public ScrollListener(MediaCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * State 0 is SCROLL_STATE_IDLE. When scrolling stops, the list's footer is no longer shown,
     * provided the adapter has made one.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case 0:
                if (this.fragment.adapter.getFooterView() != null) {
                    this.fragment.adapter.setShowFooter(false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
