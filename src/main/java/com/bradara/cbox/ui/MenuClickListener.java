/*
 * Opens the tab popup menu anchored at the clicked view, which onCreate sets as the title button.
 */
package com.bradara.cbox.ui;

import android.view.View;

final class MenuClickListener
	implements android.view.View.OnClickListener
{
	final CBoxMainActivity activity;

	MenuClickListener(CBoxMainActivity cboxmainactivity)
	{
		activity = cboxmainactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.pageMenu.showAtAnchor(view);
	}
}
