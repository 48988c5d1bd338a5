package com.bradara.cbox.ui.search;

import java.util.List;

/**
 * Holder for search results.
 * <p/>
 */
final class SearchResultsHolder {

    /**
     * The result list of VOD type.
     **/
    List vodResults;

    /**
     * The result list of LIVE type.
     **/
    List liveResults;

    /**
     * The result list of REVIEW type.
     **/
    List reviewResults;

    /**
     * The parent fragment.
     **/
    final SearchFragment owner;

    /**
     * Constructor.
     * @param owner The parent fragment.
     */
    SearchResultsHolder(SearchFragment owner) {
        // The lists stay null until results arrive, and fillPreview and showResultsByType treat
        // null as no results. Lists are kept whole; previews copy at most four entries.
        this.owner = owner;
    }
}
