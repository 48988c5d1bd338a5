/*
 * The submit button finishes VimeActivity, and its onPause then sends the "stop" and "close"
 * events.
 */
package com.bradara.cbox.ui.vime;

import android.view.View;

final class VimeClickListener implements View.OnClickListener
{
    final VimeActivity activity;

    VimeClickListener(VimeActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public final void onClick(View arg0) {
		this.activity.finish();
	}
}
