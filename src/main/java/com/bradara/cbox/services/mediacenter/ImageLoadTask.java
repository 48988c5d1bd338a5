/*
 * Loads one list row's thumbnail off the UI thread and shows it on that row's ImageView. getView
 * tags the ImageView with this task and starts it with the row position and media type.
 * doInBackground records the item's URL and gets the bitmap from MediaListAdapter.loadImage.
 * onPostExecute sets the bitmap only while the ImageView is still tagged with this task, so a
 * recycled row never shows another row's image, and a cancelled task shows nothing.
 */
package com.bradara.cbox.services.mediacenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.selnelor.dlna.model.DlnaItem;

final class ImageLoadTask extends AsyncTask {
    private ViewHolder holder;
    final MediaListAdapter adapter;
    /**
     * Set on the background thread; getView compares it with the row's URL to decide whether a new
     * task is needed.
     */
    String imageUrl;
    private final ImageView imageView;

    public ImageLoadTask(MediaListAdapter aAdapter, ImageView imageview, ViewHolder viewHolder) {
        super();
        imageUrl = null;
	adapter = aAdapter;
	imageView = imageview;
	holder = viewHolder;
    }

    private Bitmap loadInBackground(Integer... params) {
	Bitmap image = null;
	if (!isCancelled()) {
	    imageUrl = ((DlnaItem) adapter.items.get(params[0])).getUrl();
	    try {
		image = adapter.loadImage(imageUrl, params[1], params[0]);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (isCancelled())
	    {
		image = null;
	    }
	}
	return image;
    }

    protected final Object doInBackground(Object p1[])
    {
	return loadInBackground((Integer[])p1);
    }

    protected final void onPostExecute(Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        if(isCancelled())
        {
            bitmap = null;
        }
	if (imageView != null) {
	    ImageView localImageView = imageView;
	    if (this == localImageView.getTag() && bitmap != null) {
		try {
		    if (!bitmap.isRecycled()) {
			localImageView.setImageBitmap(bitmap);
			localImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		    }
		}catch(IllegalArgumentException e)
		{
		    e.printStackTrace();
		}
	    }
	}
	super.onPostExecute(bitmap);
    }
}
