/*
 * Polls every 250 ms until the VideoView reports playing, then calls mediaControls.c() once and
 * stops rescheduling itself.
 */
package com.bradara.cbox.services.mediacenter;

final class PlayingCheckTask implements Runnable {
	final VideoController owner;
	
	PlayingCheckTask(VideoController videoController) {
		this.owner = videoController;
	}
	
	public final void run() {
		if(owner. videoView.isPlaying()) {
			owner.mediaControls.c();
		}else{
			this.owner.handler.postDelayed(this.owner.playingChecker, 250L);
		}
	}
}
