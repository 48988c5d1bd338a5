package com.selnelor.dlna.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A content entry of a media server: a directory or a media file. A directory is browsed a page
 * at a time; the offset is the browse cursor, so each page of children comes once.
 */
public class DlnaItem extends MediaObject {
	/** Children asked for per page. */
	private static final int PAGE_SIZE = 20;

	private String objectId;
	private String url;
	private int totalCount;
	private int childCount;
	private int offset;
	private String album;
	private String artist;
	private String date;
	private String genre;
	private String artPath;

	/**
	 * All entries at the root of the device's content; an empty array when there are none or the
	 * library answers nothing.
	 */
	public static DlnaItem[] browseRoot(DlnaEvent device) {
		DlnaItem root = new DlnaItem();
		root.setObjectId(device.getUdn());
		List<DlnaItem> items = new ArrayList<DlnaItem>();
		DlnaItem[] page;
		while ((page = root.nextChildren()).length > 0) {
			items.addAll(Arrays.asList(page));
			if (items.size() >= page[0].totalCount) {
				break;
			}
		}
		return items.toArray(new DlnaItem[items.size()]);
	}

	/**
	 * The next page of children from the offset on, and moves the offset past it; empty once all
	 * were read.
	 */
	public DlnaItem[] nextChildren() {
		DlnaItem[] page = com.selnelor.dlna.control.DlnaEvent.browse(objectId, offset, PAGE_SIZE);
		offset += page.length;
		return page;
	}

	/** Browsing starts again with the first child. */
	public void resetOffset() {
		offset = 0;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Number of entries in the listing this item came in. */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	/** The album art: the server's URI, a cached cover file, or an "R.drawable.*" flag. */
	public String getArtPath() {
		return artPath;
	}

	public void setArtPath(String artPath) {
		this.artPath = artPath;
	}
}
