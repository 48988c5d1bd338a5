/*
 * Refreshes progress and reschedules itself for the next whole second, e.g. at 2350 ms it waits
 * 650 ms, and a result of 0 waits 1000.
 */
package com.bradara.cbox.services.mediacenter;

final class ProgressUpdateTask implements Runnable {
	ProgressUpdateTask(VideoController videoController) {
		this.owner = videoController;
	}

	final VideoController owner;

	public final void run() {
		int i = this.owner.updateProgress();
		this.owner.handler.postDelayed(this.owner.progressUpdater, 1000 - i % 1000);
	}
}
