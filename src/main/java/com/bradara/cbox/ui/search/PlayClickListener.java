package com.bradara.cbox.ui.search;

import android.view.View;

import com.bradara.cbox.model.search.ContentEntry;
import com.bradara.cbox.services.image.SearchCallbackHub;

/**
 * The play button click listener.
 * <p/>
 */
final class PlayClickListener implements android.view.View.OnClickListener {

    /**
     * The related popup window.
     **/
    private final SearchContentPopup popup;

    /**
     * The searcher.
     **/
    private final SearchCallbackHub searcher;

    /**
     * The corresponding content info.
     **/
    private final ContentEntry item;

    /**
     * Constructor.
     * @param parent The related popup window.
     * @param search The relate searcher.
     * @param result The corresponding content info.
     */
    PlayClickListener(SearchContentPopup parent, SearchCallbackHub search, ContentEntry result) {
        popup = parent;
        searcher = search;
        item = result;
    }

    @Override
    public void onClick(View arg0) {
        // The request uses the entry captured when the popup was shown, and it is submitted before
        // the popup is dismissed.
        searcher.submitRequest(item);

        popup.dismiss();

    }

}
