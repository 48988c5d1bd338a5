/*
 * The contract for a search service: it starts, pages and cancels searches, submits a chosen
 * entry, reports to a SearchResultListener and exposes an AsyncImageLoader.
 */
package com.bradara.cbox.services.image;

import com.bradara.cbox.model.search.ContentEntry;

public abstract interface SearchCallbackHub
{
  public abstract void cancel();

  public abstract AsyncImageLoader getImageLoader();

  public abstract void search(String paramString);

  public abstract boolean submitRequest(ContentEntry paramContentEntry);

  public abstract void setListener(SearchResultListener paramSearchResultListener);

  public abstract void searchNextPage(int paramInt);
}
