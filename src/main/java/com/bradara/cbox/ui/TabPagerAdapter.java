/*
 * Pager adapter that serves fragments from a list given at construction. Its page count is the
 * list size, and each position maps to the list element at that index.
 */
package com.bradara.cbox.ui;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Fragment分页适配器
 *
 */
final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final CBoxMainActivity activity;
	private List fragments;

	/**
	 * 构造
	 * @param activity
	 * @param fm
	 * @param fragments
	 */
	public TabPagerAdapter(CBoxMainActivity activity, android.support.v4.app.FragmentManager fm,
			List fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	// 页面数量
	@Override
	public final int getCount() {
		return fragments.size();
	}

	// 指定位置的Fragment
	@Override
	public final Fragment getItem(int position) {
		// The raw list must hold only Fragment instances, or this cast fails. FragmentPagerAdapter
		// calls getItem only when no fragment for that position is already in the FragmentManager.
		return (Fragment) fragments.get(position);
	}

}
