package com.bradara.cbox.util;

import android.support.v4.app.Fragment;

import java.util.List;

public final class FragmentListAdapter extends android.support.v4.app.s
{
  private List fragments;

  @Override
  public final Fragment a(int position)
  {
    return (Fragment)this.fragments.get(position);
  }

  @Override
  public final int c() {
    return this.fragments.size();
  }
}
