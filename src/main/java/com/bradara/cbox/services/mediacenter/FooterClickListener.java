/*
 * Forwards clicks on the adapter's footer view to the adapter's footerClickListener, read at click
 * time, so a listener set later still gets them; while it is null, clicks are ignored.
 */
package com.bradara.cbox.services.mediacenter;

import android.view.View;

final class FooterClickListener implements View.OnClickListener
{
    final MediaListAdapter adapter;

    FooterClickListener(MediaListAdapter mediaListAdapter)
    {
        adapter = mediaListAdapter;
    }

    public final void onClick(View view)
    {
        if(adapter.footerClickListener != null)
            adapter.footerClickListener.onClick(view);
    }
}
