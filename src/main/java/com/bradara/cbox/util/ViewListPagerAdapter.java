/*
 * Pager adapter whose pages are views from a caller-supplied list, each view serving as its own
 * page key. instantiateItem adds the view to the pager and returns it, destroyItem removes it, and
 * isViewFromObject matches by identity. No state is saved or restored.
 */
package com.bradara.cbox.util;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewListPagerAdapter extends android.support.v4.view.PagerAdapter
{
  /**
   * Held by reference, so getCount follows the list's current size.
   */
  private List views;

  public ViewListPagerAdapter(List mListViews)
  {
    this.views = mListViews;
  }

  @Override
  public final void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)this.views.get(position)); }

  @Override
  public final Object instantiateItem(View container, int position) {
    ((ViewPager)container).addView((View) this.views.get(position), 0);

    return (Object)this.views.get(position);
  }

  @Override
  public final int getCount() {
    return this.views.size();
  }

  @Override
  public final boolean isViewFromObject(View view, Object obj) {
    return view == obj;
  }

  @Override
  public final void restoreState(Parcelable state, ClassLoader loader) {
  }

  @Override
  public final Parcelable saveState() {
    return null;
  }
}
