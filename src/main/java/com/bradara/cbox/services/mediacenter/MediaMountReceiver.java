/*
 * Reacts to media-mount broadcasts for GalleryFragment by rechecking the external cache directory,
 * and closes the no-storage dialog only when storage is actually usable.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaMountReceiver extends BroadcastReceiver {
	
	MediaMountReceiver(GalleryFragment galleryFragment) {
		this.owner = galleryFragment;
	}

	final GalleryFragment owner;

	public final void onReceive(Context paramContext, Intent paramIntent) {
        if (this.owner.activity.getExternalCacheDir() != null) {
			this.owner.dismissStorageDialog();
		}
	}
}
