/*
 * Reacts to page changes in the main activity's ViewPager. Arriving at page 3 sets searchMode.
 * Leaving it while searchMode is set may step the media center state back, and then clears the
 * flag. For every page in range, the title button takes that page's icon and title from MenuItem2,
 * and the search box is visible only on the search page, with the soft keyboard hidden elsewhere.
 */
package com.bradara.cbox.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.gallery3d.ui.bv;
import com.bradara.cbox.services.MenuItem2;
import com.bradara.cbox.util.Logger;

final class PageChangeListener
	implements ViewPager.OnPageChangeListener
{

	final CBoxMainActivity activity;

	PageChangeListener(CBoxMainActivity cboxmainactivity)
	{
		activity = cboxmainactivity;
	}

	@Override
	public final void onPageScrolled(int i, float f, int offsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int i)
	{
		Logger.debug("MainActivity", (new StringBuilder(
				"onPageSelected...")).append(i).toString());
		if (i == 3)
		{
            activity.searchMode = true;
		} else
		{
			if (activity.searchMode)
			{
                try {
                    bv glControl = CBoxMainActivity.mediaCenterFragment.getGlRoot();
                    glControl.b();
                    try {
                        // f() runs only when e() returns more than 1. Other exceptions from the
                        // state manager are printed, and c() in finally always follows b().
                        if (CBoxMainActivity.mediaCenterFragment.getStateManager() != null
                                && CBoxMainActivity.mediaCenterFragment.getStateManager().e() > 1)
                            CBoxMainActivity.mediaCenterFragment.getStateManager().f();
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        glControl.c();
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
			}
            activity.searchMode = false;
		}

		// 更新标题栏的图标和文字, 搜索页显示搜索框
		if (i >= 0 && i < MenuItem2.values().length)
		{
			Drawable drawable = activity.getResources().getDrawable(
					MenuItem2.values()[i].getIconRes());
			// setCompoundDrawables draws with the drawable's own bounds, so they are first set to
			// its minimum size; the top, right and bottom drawables are kept and only the left one
			// is replaced.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			Drawable compoundDrawables[] = activity.titleButton.getCompoundDrawables();
			activity.titleButton.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
			activity.titleButton.setText(MenuItem2.values()[i].getTitleRes());
			if (MenuItem2.values()[i] == MenuItem2.SEARCH_MENU)
			{
				activity.searchLayout.setVisibility(View.VISIBLE);
			} else
			{
				InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean active = inputmethodmanager.isActive(activity.searchEdit);
				Logger.info("com.bradara.cbox.ui.CBoxMainActivity", (new StringBuilder(
						"imm.isActive() ")).append(active).toString());
				// The keyboard is hidden only when it is attached to the search field.
				if (active)
					inputmethodmanager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				activity.searchLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int i)
	{
	}
}
