/*
 * Stores the stream path for subclasses; setVideoPath records it and getPlayPath reads it.
 */
package com.bradara.cbox.services.stream;

import com.bradara.cbox.util.Logger;

public abstract class MultiPlayerBase implements MultiPlayer {
	
	private String videoPath = "";
	
	protected final void setVideoPath(String videoPath){

		this.videoPath = videoPath;
	}

	public final String getPlayPath() {
		Logger.log("MultiVlcPlayer", "getPlayPath begin");
		// Reads take the MultiVlcPlayer class lock that VlcHandler holds, so a read waits out a
		// running play, stop or release.
		synchronized (MultiVlcPlayer.class) {
			Logger.log("MultiVlcPlayer", "getPlayPath end");
			return videoPath;
		}
	}
}
