package com.selnelor.dlna.model;

import java.io.Serializable;

/**
 * What every content entry has: a title, a kind and a size in bytes.
 */
public class MediaObject implements Serializable {
	private String title;
	private ContentType contentType;
	private long size;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ContentType getContentType() {
		return contentType;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
