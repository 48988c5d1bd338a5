/*
 * Callback that receives a url string; LiveTvPlayer.playChannel() takes one as its result
 * callback.
 */
package com.bradara.cbox.services.livetv;

public interface StringCallback {

	public abstract void onUrlResolved(String tUrl);
	
}
