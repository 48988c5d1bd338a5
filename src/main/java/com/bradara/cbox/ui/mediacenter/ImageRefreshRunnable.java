/*
 * Sets the activity's currentUrl on the DLNA player controller and then calls play on it, the same
 * two calls ImageShowRunnable makes but without its null check on currentUrl.
 */
package com.bradara.cbox.ui.mediacenter;

final class ImageRefreshRunnable implements Runnable {

	final ImageGalleryActivity activity;

	ImageRefreshRunnable(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.dlnaController.getPlayerController().setUri(activity.currentUrl);
		activity.dlnaController.getPlayerController().play();
	}
}
