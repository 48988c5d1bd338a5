/*
 * Callback that DmsSearchTask fires when its device search finishes or is cancelled.
 */
package com.bradara.cbox.util;

public abstract interface OnSearchListener
{
  public abstract void onSearchFinished();
}
