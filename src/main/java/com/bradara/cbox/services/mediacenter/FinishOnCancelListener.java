/*
 * Finishes the fragment's host activity when the no-storage dialog is cancelled, either by its
 * Cancel button or by the back key.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	
	FinishOnCancelListener(GalleryFragment galleryFragment) {
		this.owner = galleryFragment;  
	}

	final GalleryFragment owner;

	public final void onCancel(DialogInterface paramDialogInterface) {
		this.owner.activity.finish();
	}

}
