/*
 * A ViewPager that passes scrollTo on to the pager only while pagingEnabled is true, and otherwise
 * drops the call so the page offset stays where it is.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

// disable scroll
	private boolean pagingEnabled;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void scrollTo(int x, int y) {
		if (pagingEnabled) {
			super.scrollTo(x, y);
		}
	}
}
