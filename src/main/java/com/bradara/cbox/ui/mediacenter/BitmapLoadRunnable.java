/*
 * Loads the bitmap for one path for the gallery activity, caches it by path behind a soft
 * reference, then posts a BitmapDeliverRunnable to the activity's handler so the callback receives
 * the bitmap through that handler.
 */
package com.bradara.cbox.ui.mediacenter;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final class BitmapLoadRunnable implements Runnable {

	final ImageGalleryActivity activity;
	private final String path;
	private final BitmapCallback callback;

	BitmapLoadRunnable(ImageGalleryActivity activity,
			String path, BitmapCallback callback) {
		this.activity = activity;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			Bitmap bitmap = activity.loadBitmap(path);
			// A soft reference lets the garbage collector reclaim the bitmap under memory
			// pressure, so readers of bitmapCache must expect a cleared entry.
			SoftReference<Bitmap> reference = new SoftReference<>(bitmap);
			activity.bitmapCache.put(path, reference);
			activity.handler
					.post(new BitmapDeliverRunnable(this, callback, bitmap));
			return;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
