/*
 * Stops playback on the DLNA player controller, checking both the controller and its player
 * controller for null so that either being absent makes this a no-op.
 */
package com.bradara.cbox.ui.mediacenter;

final class ImageStopRunnable implements Runnable {

	final ImageGalleryActivity activity;

	ImageStopRunnable(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.dlnaController != null) {
			if (activity.dlnaController.getPlayerController() != null)
				activity.dlnaController.getPlayerController().stop();
		}
	}
}
