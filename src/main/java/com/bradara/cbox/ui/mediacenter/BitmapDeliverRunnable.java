/*
 * Carries a loaded bitmap back to its callback: BitmapLoadRunnable posts this object to the
 * activity's handler, and run hands the bitmap to the callback there.
 */
package com.bradara.cbox.ui.mediacenter;

import android.graphics.Bitmap;

final class BitmapDeliverRunnable implements Runnable {

	final BitmapLoadRunnable loader;
	private final BitmapCallback callback;
	private final Bitmap bitmap;

	BitmapDeliverRunnable(BitmapLoadRunnable loader,
			BitmapCallback callback, Bitmap bitmap) {
		this.loader = loader;
		this.callback = callback;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		callback.onBitmapLoaded(bitmap);
	}
}
