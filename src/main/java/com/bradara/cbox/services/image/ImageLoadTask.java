/*
 * Produces the bitmap for one image view on the loader thread. It checks the BitmapCache memory
 * cache by uri; otherwise it downloads an http uri or decodes a local file path, scaling either
 * one to the view's current size. When nothing decodes, the placeholder resource is used instead.
 * The result is stored in the bitmap field, and an ImageDisplayTask is posted to
 * AsyncImageLoader.mainHandler, which sets it only if the view's tag still equals the uri.
 */
package com.bradara.cbox.services.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.widget.ImageView;

import com.bradara.cbox.util.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.videolan.vlc.BitmapCache;

public final class ImageLoadTask implements Runnable {
	ImageView imageView;

	String uri;

	Bitmap bitmap;

	private int placeholderResId;

	public ImageLoadTask(ImageView imageView, String uri, int placeHolderResId) {
		this.imageView = imageView;
		this.uri = uri;
		this.placeholderResId = placeHolderResId;
	}

	/**
	 * Reads the stream twice through one buffer: first the bounds, then the pixels, with
	 * inSampleSize taken from the larger of the truncated height and width ratios. For a 1000x800
	 * image and a 200x200 view the ratios are 4 and 5, so it samples by 5 and then centre-crops to
	 * exactly 200x200. It returns null on any caught failure.
	 */
	private Bitmap decodeStream(InputStream inputStrean) {
		Bitmap bm = null;
		try {
			if (inputStrean != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// First pass fills outWidth/outHeight only, as in decodeFile; the mark lets the
				// second pass read the same bytes again.
				InputStream in = new BufferedInputStream(inputStrean);
				in.mark(Integer.MAX_VALUE);
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, opts);
				in.reset();
				opts.inJustDecodeBounds = false;
				int dest_width = imageView.getWidth();
				int dest_height = imageView.getHeight();
				int be = (int) (opts.outHeight / (float) dest_height);
				int be2 = (int) (opts.outWidth / (float) dest_width);
				opts.inSampleSize = be > be2 ? be : be2;
				Bitmap bmp = BitmapFactory.decodeStream(in, null, opts);
				bm = ThumbnailUtils.extractThumbnail(bmp, dest_width, dest_height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	private Bitmap downloadBitmap(String uri) {
		Bitmap bitmap = null;
		// A new client is created for each download. The finally block aborts the request, so its
		// connection is released whether or not decoding succeeded.
		HttpClient client = new DefaultHttpClient();

		HttpGet get = null;
		try {
			get = new HttpGet(uri);
			HttpResponse response = client.execute(get);
			HttpEntity httpEntity = response.getEntity();
			if (httpEntity != null) {
				bitmap = decodeStream(httpEntity.getContent());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			AsyncImageLoader.logger.error((Object) ("ClientProtocolException:" + e.toString()));
		} catch (IOException e) {
			e.printStackTrace();
			AsyncImageLoader.logger.error((Object) ("IOException:" + e.toString()));
		} finally {
			if ((get != null) && (!get.isAborted()))
				get.abort();
		}
		return bitmap;
	}

	/**
	 * Uses the same bounds-then-decode scaling as decodeStream, but decodeFile opens the path
	 * itself for each pass, so no mark is needed.
	 */
	private Bitmap decodeFile(String fname) {
		Bitmap bmp = null;
		try {
			if (fname != null) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				int width = imageView.getWidth();
				int height = imageView.getHeight();
				BitmapFactory.decodeFile(fname, opt);
				int be = (int) (opt.outHeight / (float) height);
				int be2 = (int) (opt.outWidth / (float) width);
				opt.inSampleSize = be > be2 ? be : be2;
				opt.inJustDecodeBounds = false;
				bmp = BitmapFactory.decodeFile(fname, opt);
				bmp = ThumbnailUtils.extractThumbnail(bmp, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	@Override
	public final void run() {
		Bitmap bitmap = null;
		if (uri != null) {
			Logger.debug("AsyncImageLoader", "..." + uri);

			Bitmap oldBitmap = BitmapCache.getInstance().getBitmapFromMemCache(uri);
			if (oldBitmap != null) {
				bitmap = oldBitmap;
			} else {
				if (uri.startsWith("http")) {
					bitmap = downloadBitmap(uri);
				} else {
					Uri mUri = Uri.parse(uri);
					if (mUri != null) {
						Logger.debug("AsyncImageLoader", " uri filepath" + mUri.toString());
						String image_path = mUri.getPath();
						bitmap = decodeFile(image_path);
					}
				}

				Logger.debug("AsyncImageLoader", "bitmap = " + bitmap);
				if (bitmap != null) {
					BitmapCache.getInstance().addBitmapToMemCache(uri, bitmap);
				}
			}
		}

		Logger.debug("AsyncImageLoader", "2 .. bitmap = " + bitmap);

		// A failed load or a null uri falls back to the placeholder resource.
		if (bitmap == null) {
			this.bitmap = BitmapCache.GetFromResource(this.imageView, placeholderResId);
			if (uri != null)
				BitmapCache.getInstance().addBitmapToMemCache(uri, bitmap);
		} else {
			this.bitmap = bitmap;
		}

		Logger.debug("AsyncImageLoader", "3 .. mImageView = " + this.imageView);
		// Hands the view update to the thread that mainHandler belongs to, instead of touching the
		// view from the loader thread.
		if ((this.imageView != null) && (AsyncImageLoader.mainHandler != null))
			AsyncImageLoader.mainHandler.post(new ImageDisplayTask(this));
	}
}
