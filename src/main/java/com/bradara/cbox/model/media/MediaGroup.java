/*
 * Groups media items under an optional DLNA item, and takes its name and count from that item
 * rather than from the items list.
 */
package com.bradara.cbox.model.media;

import com.selnelor.dlna.model.DlnaItem;

import java.util.List;
import java.util.Vector;

public final class MediaGroup {
	private DlnaItem dlnaItem;
	private List items;

	public MediaGroup() {
		this.items = new Vector();
	}

	public MediaGroup(DlnaItem dlnaItem) {
		this.dlnaItem = dlnaItem;
		this.items = new Vector();
	}

	public String getName() {
		if (dlnaItem == null) {
			return "";
		}

		return dlnaItem.getTitle();
	}

	public DlnaItem getDlnaItem() {
		return dlnaItem;
	}

	/**
	 * The count is the DLNA item's child count, not the size of items, so the two can differ; it
	 * is 0 without a DLNA item.
	 */
	public int getCount() {
		if (dlnaItem == null) {
			return 0;
		}

		return dlnaItem.getChildCount();
	}

	/**
	 * Returns the backing Vector itself, so changes made through it change this group.
	 */
	public List getItems() {
		return items;
	}
}
