package com.bradara.cbox.services.image;

import com.bradara.cbox.util.Logger;

/**
 * Runs on the main thread and sets the loaded or placeholder bitmap.
 */
final class ImageDisplayTask implements Runnable {
	final ImageLoadTask task;

	ImageDisplayTask(ImageLoadTask parame) {
		this.task = parame;
	}

	@Override
	public final void run() {
		Logger.debug("AsyncImageLoader", "4 .. mImageView = " + this.task.imageView);
		String tag = (String) this.task.imageView.getTag();
		// Views with no tag never receive a bitmap.
		if (tag == null)
			return;

		// only set the bitmap if the view still shows the same uri
		if (tag.equals(this.task.uri)) {
			Logger.debug("AsyncImageLoader", "5...tagUri == mImgUri");
			this.task.imageView.setImageBitmap(this.task.bitmap);
		}
	}
}
