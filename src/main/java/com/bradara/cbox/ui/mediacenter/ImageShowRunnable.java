/*
 * Sends the current image to the DLNA player controller, setting its URI and then playing, but
 * only when currentUrl is non-null; with no URL it does nothing.
 */
package com.bradara.cbox.ui.mediacenter;

final class ImageShowRunnable implements Runnable {

	final ImageGalleryActivity activity;

	ImageShowRunnable(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.currentUrl != null) {
			activity.dlnaController.getPlayerController().setUri(activity.currentUrl);
			activity.dlnaController.getPlayerController().play();
		}
	}
}
