/*
 * Holds a point in time as an Android Time plus a position, free text and a label; only the Time
 * feeds formatClock, and the other fields are just stored.
 */
package com.bradara.cbox.model.media;

import android.text.format.Time;

public final class TimeInfo {
	private int position;
	private String text;
	private Time time;
	private String label;

	public Time getTime() {
		return time;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTime(Time time) {
		this.time = time;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getPosition() {
		return position;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * 24-hour hours and minutes from the Time, e.g. 09:30; "" when no Time is set.
	 */
	public String formatClock() {
		if (time == null) {
			return "";
		}

		return time.format("%H:%M");
	}
}
