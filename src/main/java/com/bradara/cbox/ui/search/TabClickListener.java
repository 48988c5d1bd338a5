/*
 * Switches the results between the combined preview and a single-type full grid when one of the
 * four tabs is tapped. The all tab rebuilds the three previews from the results holder and sets
 * searchType to 104. The other tabs copy their stored list into the shared allResults, put the
 * matching adapter on allGrid and set searchType to 101, 102 or 103. The tapped tab is then
 * highlighted, and searchType decides which of the grid, scroll view and no-result text is
 * visible. ScrollListener and SearchListener read the searchType set here.
 */
package com.bradara.cbox.ui.search;

import android.view.View;

import com.bradara.cbox.R;

import java.util.List;

/**
 * Listener class for the tabs click event.
 * <p/>
 */
final class TabClickListener implements View.OnClickListener {

    /**
     * The parent fragment.
     **/
    final SearchFragment owner;

    /**
     * Constructor.
     * @param owner The parent fragment.
     */
    TabClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_stb_result_all:
                // Previews are refilled from resultsHolder, so they show whatever onResults or
                // onResultsPage last stored, capped at four each.
                SearchFragment.fillPreview(owner.vodLayout, owner.vodAdapter, owner.vodList, owner.resultsHolder.vodResults);
                SearchFragment.fillPreview(owner.liveLayout, owner.liveAdapter, owner.liveList, owner.resultsHolder.liveResults);
                SearchFragment.fillPreview(owner.tvodLayout, owner.tvodAdapter, owner.tvodList, owner.resultsHolder.reviewResults);
                owner.searchType = 104;
                break;
            case R.id.search_stb_result_vod:
                // The video tab uses code 101, the same code SearchListener.onResultsPage checks
                // for video pages.
                showResultsByType(owner.resultsHolder.vodResults, owner.vodResultAdapter,
                        101);

                break;
            case R.id.search_stb_result_live:
                showResultsByType(owner.resultsHolder.liveResults, owner.liveResultAdapter,
                        102);
                break;
            case R.id.search_stb_result_review:
                showResultsByType(owner.resultsHolder.reviewResults, owner.reviewResultAdapter,
                        103);
                break;
            default:
                break;
        }
        if (v != null) {
            switch (v.getId()) {
                case R.id.search_stb_result_all:
                case R.id.search_stb_result_vod:
                case R.id.search_stb_result_live:
                case R.id.search_stb_result_review:
                    // All four backgrounds are cleared before the tapped tab gets the focus
                    // drawable, so exactly one tab looks selected.
                    SearchFragment.clearView(owner.allTab);
                    SearchFragment.clearView(owner.vodTab);
                    SearchFragment.clearView(owner.liveTab);
                    SearchFragment.clearView(owner.reviewTab);
                    if (v != null) {
                        v.setBackgroundResource(R.drawable.media_focus);
                    }
                    break;
                default:
                    break;
            }
        }

        // Example: tapping the live tab when no live results are stored sets 102 and empties
        // allResults, so the scroll view is hidden and the no-result text is shown.
        switch (owner.searchType) {
            case 101:
            case 102:
            case 103:
                if (owner.resultScrollView != null) {
                    if (owner.resultScrollView.getVisibility() != View.GONE) {
                        owner.resultScrollView.setVisibility(View.GONE);
                    }
                }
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
                // This checks the preview lists, not the holder lists, so each type counts at most
                // four items; when all three are empty the no-result text is shown.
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

    @SuppressWarnings("unchecked")
    private void showResultsByType(List list, SearchResultAdapter adapter, int type) {
        // searchType is set before the null check, so a missing adapter still changes the mode
        // used by the visibility switch.
        owner.searchType = type;
        if (adapter == null) {
            return;
        }

        // The entries are copied into allResults rather than aliased, so later clears of
        // allResults in onResultsPage leave the holder's list intact.
        if (owner.allResults != null) {
            owner.allResults.clear();
            if (list != null) {
                owner.allResults.addAll(list);
            }
        }
        owner.allGrid.setAdapter(adapter);
        // dismissProgress ignores a null dialog, so this is harmless when no search is showing
        // progress.
        owner.dismissProgress();
    }
}
