/*
 * Asks the owner's searcher for the next page of the current searchType when the result grid
 * reaches its bottom. onScroll requests a page whenever the last visible row reaches the total
 * count. onScrollStateChanged requests one more when scrolling goes idle with isScrollEnd set.
 */
package com.bradara.cbox.ui.search;

import android.widget.AbsListView;

import com.bradara.cbox.util.Logger;

final class ScrollListener implements AbsListView.OnScrollListener {

    /**
     * The parent fragment.
     **/
    final SearchFragment owner;

    /**
     * Is true from the start of a touch scroll until the list goes idle.
     */
    private boolean isScrolling = false;
    private boolean isScrollEnd = false;

    ScrollListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        Logger.d(SearchFragment.TAG, "first:" + firstVisibleItem);// 第一个可见item的位置
        Logger.d(SearchFragment.TAG, "visi:" + visibleItemCount);// 可见的item数量
        Logger.d(SearchFragment.TAG, "first:" + totalItemCount);// 总共item的数量

        Logger.d(SearchFragment.TAG, "isScrolled:" + isScrolling);
        Logger.d(SearchFragment.TAG, "isScrollEnd:" + isScrollEnd);

        // Example: first 8 plus 4 visible with 12 in total gives 12 >= 12, so the next page is
        // requested; with 20 in total the end is not reached.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            Logger.d(SearchFragment.TAG, "--------------------------------------------------");
            Logger.d(SearchFragment.TAG, "searchnextpage");
            // Scrolling continues, and a later callback makes another request.
            owner.searcher.searchNextPage(owner.searchType);
        } else {
            isScrollEnd = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.d(SearchFragment.TAG, "state:" + scrollState);
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (isScrollEnd) {
                    Logger.d(SearchFragment.TAG, "searchnextpage");
                    owner.searcher.searchNextPage(owner.searchType);
                    isScrollEnd = false;
                }
                isScrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            default:
                break;
        }
    }

}
