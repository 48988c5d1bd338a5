/*
 * Receives callbacks from the searcher and pushes the results into the owning SearchFragment's
 * lists, adapters and views. onSearchStart shows one shared progress dialog, which onResults and
 * onSearchEnd dismiss. onResultsPage refreshes the full grid when a page matches the open tab, and
 * onResults stores all three lists, rebuilds every preview and switches to the combined view.
 * Codes 101, 102, 103 and 104 match the video, live, replay and all tabs.
 */
package com.bradara.cbox.ui.search;

import android.app.ProgressDialog;
import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.services.image.SearchResultListener;
import com.bradara.cbox.util.Logger;

import java.util.List;

/**
 * Custom listener for search results changed.
 * <p/>
 */
final class SearchListener implements SearchResultListener {

    /**
     * The parent fragment.
     **/
    final SearchFragment owner;

    /**
     * Constructor.
     * @param owner The parent fragment.
     */
    SearchListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSearchStart() {
        // The dialog is created once and reused; later searches only show it again.
        if (null == owner.progressDialog) {
            owner.progressDialog =
                    ProgressDialog.show(owner.activity,
                            owner.activity.getString(R.string.please_wait),
                            owner.activity.getString(R.string.search_searching));
        }
        owner.progressDialog.show();
        Logger.d(SearchFragment.TAG, "----------------showDialog--------------------");
    }

    @Override
    public void onResultsPage(int stbSearchType, List results) {
        Logger.d(SearchFragment.TAG, "onSearchStbNextPageFinished" + stbSearchType);
        // allResults backs the full-grid adapters, so it is replaced only when the page belongs to
        // the tab the user has open; other pages leave the grid untouched.
        if (owner.searchType == stbSearchType) {
            if (owner.allResults != null) {
                owner.allResults.clear();
                if (results != null) {
                    owner.allResults.addAll(results);
                }
            }

            // All three full-grid adapters share allResults, so this only picks which one to
            // notify; for example, a 102 page while searchType is 102 notifies liveResultAdapter.
            switch (stbSearchType) {
                case 101:
                    Logger.d(SearchFragment.TAG, "SEARCHER_TYPE_VOD" + stbSearchType);
                    owner.vodResultAdapter.notifyDataSetChanged();
                    break;
                case 102:
                    Logger.d(SearchFragment.TAG, "SEARCHER_TYPE_LIVE" + stbSearchType);
                    owner.liveResultAdapter.notifyDataSetChanged();
                    break;
                case 103:
                    Logger.d(SearchFragment.TAG, "SEARCHER_TYPE_REVIEW" + stbSearchType);
                    owner.reviewResultAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

        // Live and replay pages also refresh their four-item previews whatever tab is open, while
        // video pages (101) leave the video preview alone.
        switch (stbSearchType) {
            case 102:
                owner.resultsHolder.liveResults = results;
                SearchFragment.fillPreview(owner.liveLayout, owner.liveAdapter, owner.liveList, owner.resultsHolder.liveResults);
                break;
            case 103:
                owner.resultsHolder.reviewResults = results;
                SearchFragment.fillPreview(owner.tvodLayout, owner.tvodAdapter, owner.tvodList, owner.resultsHolder.reviewResults);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResults(List vodList2, List liveList2, List tvodList2) {
        owner.dismissProgress();

        owner.resultsHolder.vodResults = vodList2;
        owner.resultsHolder.liveResults = liveList2;
        owner.resultsHolder.reviewResults = tvodList2;

        // Each preview keeps at most the first four entries and hides its section when the source
        // list is empty or null.
        SearchFragment.fillPreview(owner.vodLayout, owner.vodAdapter, owner.vodList, owner.resultsHolder.vodResults);
        SearchFragment.fillPreview(owner.liveLayout, owner.liveAdapter, owner.liveList, owner.resultsHolder.liveResults);
        SearchFragment.fillPreview(owner.tvodLayout, owner.tvodAdapter, owner.tvodList, owner.resultsHolder.reviewResults);

        // tab is always allTab, whose id matches the first case, so all four tab backgrounds are
        // cleared and the all tab gets the focus drawable.
        View tab = owner.allTab;
        if (tab != null) {
            switch (tab.getId()) {
                case R.id.search_stb_result_all:
                case R.id.search_stb_result_vod:
                case R.id.search_stb_result_live:
                case R.id.search_stb_result_review:
                    SearchFragment.clearView(owner.allTab);
                    SearchFragment.clearView(owner.vodTab);
                    SearchFragment.clearView(owner.liveTab);
                    SearchFragment.clearView(owner.reviewTab);
                    if (tab != null) {
                        tab.setBackgroundResource(R.drawable.media_focus);
                    }
                    break;

                default:
                    break;
            }
        }

        // Because 104 is set just before the switch, only the combined branch below runs after
        // full results arrive.
        owner.searchType = 104;// 统一检索

        switch (owner.searchType) {
            case 101:
            case 102:
            case 103:
                if (owner.resultScrollView != null) {
                    if (owner.resultScrollView.getVisibility() != View.GONE) {
                        owner.resultScrollView.setVisibility(View.GONE);
                    }
                }
                // In a single-type view the no-result text is shown when allResults is empty;
                // otherwise the grid is shown.
                if (owner.allResults.size() <= 0) {
                    if (owner.noResultText != null) {
                        if (owner.noResultText.getVisibility() != View.VISIBLE) {
                            owner.noResultText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (owner.noResultText != null) {
                        if (owner.noResultText.getVisibility() != View.GONE) {
                            owner.noResultText.setVisibility(View.GONE);
                        }
                    }
                    if (owner.allGrid != null) {
                        if (owner.allGrid.getVisibility() != View.VISIBLE) {
                            owner.allGrid.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 104:
                if (owner.allGrid != null) {
                    if (owner.allGrid.getVisibility() != View.GONE) {
                        owner.allGrid.setVisibility(View.GONE);
                    }
                }
                // In the combined view the message shows only when all three previews are empty;
                // one non-empty preview is enough to show the scroll view.
                if (owner.vodList.size() <= 0 && owner.liveList.size() <= 0 && owner.tvodList.size() <= 0) {
                    if (owner.resultScrollView != null) {
                        if (owner.resultScrollView.getVisibility() != View.GONE) {
                            owner.resultScrollView.setVisibility(View.GONE);
                        }
                    }
                    if (owner.noResultText != null) {
                        if (owner.noResultText.getVisibility() != View.VISIBLE) {
                            owner.noResultText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (owner.noResultText != null) {
                        if (owner.noResultText.getVisibility() != View.GONE) {
                            owner.noResultText.setVisibility(View.GONE);
                        }
                    }
                    if (owner.resultScrollView != null) {
                        if (owner.resultScrollView.getVisibility() != View.VISIBLE) {
                            owner.resultScrollView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchEnd() {
        // dismissProgress ignores a null dialog and catches exceptions from dismiss, so calling it
        // after onResults already did is harmless.
        owner.dismissProgress();
    }
}
