/*
 * Shows a freshly loaded bitmap in the gallery by hiding the loading layout and progress bar,
 * setting the bitmap into the image view and making that view visible.
 */
package com.bradara.cbox.ui.mediacenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

final class ImageDisplayCallback implements BitmapCallback {

	final ImageGalleryActivity activity;
	private final RelativeLayout layout;
	private final ProgressBar progressBar;
	private final ImageView imageView;

	ImageDisplayCallback(ImageGalleryActivity activity,
			RelativeLayout layout,
			ProgressBar progressBar, ImageView imageView) {
		this.activity = activity;
		this.layout = layout;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		// While the activity is not showing nothing happens, so a late load neither touches the
		// views nor starts the idle timer.
		if (activity.isShowing) {
			// Starts the 30-second idle countdown, which ends by starting the play timer.
			activity.idleTimer.start();
			layout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		}
	}

}
