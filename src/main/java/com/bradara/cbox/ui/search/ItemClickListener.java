/*
 * Opens the owner's detail popup for the tapped grid entry, passing the searcher so the popup can
 * load the cover and submit a play request.
 */
package com.bradara.cbox.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.bradara.cbox.model.search.ContentEntry;
import com.bradara.cbox.util.Logger;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment owner;

    /**
     * Constructor
     * @param owner The owner.
     */
    ItemClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Every grid given this listener uses a SearchResultAdapter, and its items are cast to
        // ContentEntry here.
        ContentEntry item = (ContentEntry) parent.getAdapter()
                .getItem(position);
        Logger.d(SearchFragment.TAG, "file title:" + item.getId());
        Logger.d(SearchFragment.TAG, "file uri:" + item.getSubtitle());
        if (item instanceof ContentEntry) {
            owner.detailPopup.show(owner.searcher, item);
        }
    }


}
