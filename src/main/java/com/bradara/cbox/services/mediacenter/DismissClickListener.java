/*
 * Cancel button of GalleryFragment's no-storage dialog; cancelling rather than dismissing fires
 * FinishOnCancelListener, which finishes the host activity.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(GalleryFragment galleryFragment) {
		this.owner = galleryFragment;
	}

	final GalleryFragment owner;

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}
}
