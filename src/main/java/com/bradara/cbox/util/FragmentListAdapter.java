/*
 * Pager adapter that serves pages straight from a caller-supplied list of fragments. The list is
 * held by reference, so its order and size define the pages, and each element must be a Fragment
 * or getItem throws a ClassCastException.
 */
package com.bradara.cbox.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public final class FragmentListAdapter extends android.support.v4.app.FragmentPagerAdapter
{
  private List fragments;

  public FragmentListAdapter(FragmentManager fm, List fragments)
  {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public final Fragment getItem(int position)
  {
    return (Fragment)this.fragments.get(position);
  }

  @Override
  public final int getCount() {
    return this.fragments.size();
  }
}
