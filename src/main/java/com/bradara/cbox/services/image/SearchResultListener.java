/*
 * The callbacks a search reports through: start, full results, single pages, and end.
 */
package com.bradara.cbox.services.image;

import java.util.List;

public abstract interface SearchResultListener
{
	public abstract void onResults(List list, List list2, List list3);

	public abstract void onResultsPage(int i, List list);

	public abstract void onSearchEnd();

	public abstract void onSearchStart();
}
