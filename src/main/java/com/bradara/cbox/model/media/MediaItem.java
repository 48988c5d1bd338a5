/*
 * One playable media entry: id, url, title, start and end TimeInfo, and a link to its MediaGroup.
 * The text accessors go through two static helpers that turn a missing TimeInfo, or a missing time
 * or label inside it, into an empty string, so those accessors never return null.
 */
package com.bradara.cbox.model.media;

public final class MediaItem {
	private String id;
	private String url;
	private String title;
	private TimeInfo startTime;
	private TimeInfo endTime;
	private MediaGroup group;

	/**
	 * Gives "" when either the TimeInfo or its Time is null; otherwise hours and minutes, e.g.
	 * 21:05.
	 */
	private static String formatTime(TimeInfo time) {
		if (time == null) {
			return "";
		}

		if (time.getTime() == null) {
			return "";
		}

		return time.formatClock();
	}

	/**
	 * Gives "" instead of null for a missing TimeInfo or a missing label.
	 */
	private static String extractLabel(TimeInfo time) {
		if (time == null) {
			return "";
		}

		if (time.getLabel() == null) {
			return "";
		}

		return time.getLabel();
	}

	public String getTitle() {
		return title;
	}

	/**
	 * This does not add the item to the group's item list; that list has to be filled separately.
	 */
	public void setGroup(MediaGroup group) {
		this.group = group;
	}

	public void setStartTime(TimeInfo startTime) {
		this.startTime = startTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setEndTime(TimeInfo endTime) {
		this.endTime = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public TimeInfo getStartTime() {
		return startTime;
	}

	public TimeInfo getEndTime() {
		return endTime;
	}

	public String getStartTimeText() {
		return formatTime(startTime);
	}

	public String getEndTimeText() {
		return formatTime(endTime);
	}

	public String getStartLabel() {
		return extractLabel(startTime);
	}

	public String getEndLabel() {
		return extractLabel(endTime);
	}

	public MediaGroup getGroup() {
		return group;
	}

}
