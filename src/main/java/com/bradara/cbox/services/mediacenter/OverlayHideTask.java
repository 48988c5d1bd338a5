/*
 * Delayed task that fades out the overlay's time bar and play/pause button; when the fade ends,
 * the whole overlay is hidden.
 */
package com.bradara.cbox.services.mediacenter;

final class OverlayHideTask implements Runnable {

	final VideoControllerOverlay  owner;
	
	OverlayHideTask(VideoControllerOverlay videocontrolleroverlay) {
		owner = videocontrolleroverlay;
	}

	public final void run() {
		owner.animateOut(owner.timeBar);
		owner.animateOut(owner.playPauseView);
	}
	
}
