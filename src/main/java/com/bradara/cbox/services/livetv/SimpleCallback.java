/*
 * Single callback with no arguments; LiveTvPlayer takes one in setReadyListener().
 */
package com.bradara.cbox.services.livetv;

public interface SimpleCallback {

	public abstract void onEvent();
	
}
