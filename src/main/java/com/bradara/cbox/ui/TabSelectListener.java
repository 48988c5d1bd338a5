/*
 * Handles picks from the tab popup: a non-null item with an index inside the fragment list sets
 * the title text and moves the ViewPager to that page.
 */
package com.bradara.cbox.ui;

import com.bradara.cbox.services.MenuItem2;

final class TabSelectListener
	implements OnMenuItemSelectedListener
{

	final CBoxMainActivity activity;

	TabSelectListener(CBoxMainActivity cboxmainactivity)
	{
		activity = cboxmainactivity;
	}

	@Override
	public final void onMenuItemSelected(MenuItem2 menuitem, int i)
	{
		if (menuitem != null && i >= 0 && i < activity.fragments.size())
		{
			activity.titleButton.setText(menuitem.getTitleRes());
			activity.viewPager.setCurrentItem(i);
		}
	}
}
