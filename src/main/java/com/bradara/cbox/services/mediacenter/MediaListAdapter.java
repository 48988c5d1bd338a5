/*
 * Backs a list of DLNA media items, showing a thumbnail and a title per row, plus an optional
 * "load more" footer as the last row. getView reuses rows through ViewHolder and starts one
 * ImageLoadTask per row, which calls loadImage in the background. loadImage checks the shared
 * cache from MediaCenterFragment first, then picks a loader by media type: image files and URLs
 * are decoded and downscaled, music art comes from the VLC media library or an MP3 tag, and video
 * art comes from the VLC library. Downloaded art is written to disk by saveCachedImage, and the
 * item's art path and DAO record are pointed at the local copy. Items with no art are flagged with
 * a default-icon string so later loads skip the lookup.
 */
package com.bradara.cbox.services.mediacenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.R;
import com.bradara.cbox.ui.mediacenter.MediaCenterFragment;
import com.bradara.cbox.ui.mediacenter.FooterView;
import com.bradara.cbox.ui.view.MarqueeTextView;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.ImageUtils;
import com.bradara.cbox.util.Mp3TagReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.videolan.vlc.Media;
import org.videolan.vlc.MediaLibrary;
import org.videolan.vlc.gui.audio.AudioUtil;

// Media types: 0 = image, 1 = music, 2 = video
public final class MediaListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds DlnaItem objects; the constructor replaces it with the caller's list itself, so later
     * changes to that list show up here.
     */
    List items = new ArrayList();
    private LayoutInflater inflater = null;
    private int mediaType;
    private int imageWidth;
    private int imageHeight;
    private DmsFileDao dmsFileDao;
    private MediaCacheStorage cacheStorage;
    /**
     * Decoded and scaled to the thumbnail size once in the constructor; if scaling throws, the
     * unscaled decode is kept.
     */
    private Bitmap defaultMusicIcon;
    private Bitmap defaultVideoIcon;

    private List pendingItems = new ArrayList();

    private FooterView footerView;
    View.OnClickListener footerClickListener;

    /**
     * Off by default; getView shows the footer only when this is set and the list has more than 48
     * items.
     */
    private boolean showFooter = false;

    public MediaListAdapter(Context c, List mediaItems, int width, int height, int type) {
	// A null list keeps the empty list created at the field.
	if (mediaItems != null) {
	    if (items != null && items.size() > 0)
		items.clear();
	    items = mediaItems;
	}
	this.context = c;
	imageWidth = width;
	imageHeight = height;
	mediaType = type;
	inflater = LayoutInflater.from(c);
	dmsFileDao = new DmsFileDao(context);
	cacheStorage = new MediaCacheStorage();
        defaultMusicIcon = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.music_icon);
	try
	{
	    defaultMusicIcon = ImageUtils.scaleBitmap(defaultMusicIcon, width, height);
	}catch(Exception e)
	{
	    e.printStackTrace();
	}
        defaultVideoIcon = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.video_icon);
	try
	{
	    defaultVideoIcon = ImageUtils.scaleBitmap(defaultVideoIcon, width, height);
	}catch(Exception e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * Remote (http) videos never get a frame: they are flagged with the video-icon string in the
     * item and the DAO, so later loads take the "R." branch straight to the default icon. Local
     * videos are looked up by location in the VLC library's video list.
     */
    private Bitmap loadVideoBitmap(String imageUrl, int position) {
	Bitmap image = null;
	if (imageUrl.toLowerCase().startsWith("http"))
	{
	    ((DlnaItem) items.get(position)).setArtPath("R.drawable.video_icon");//set a flag
	    dmsFileDao.updateAlbumArt("R.drawable.video_icon", imageUrl);
	    image = defaultVideoIcon;
	}else
	{
	    if (imageUrl.toUpperCase().startsWith("R."))
	    {
		image = defaultVideoIcon;
	    }else
	    {
		List musiclist = MediaLibrary.getInstance(context).getVideoItems();
		Media media = null;
		Iterator<Media> itr = musiclist.iterator();
		while(itr.hasNext())
		{
		    media = (Media)itr.next();
		    // The scan continues after a match, so if several entries share a location, the last
		    // one's picture wins.
		    if (media.getLocation().equals(imageUrl))
		    {
			Bitmap picture = media.getPicture();
			if (picture == null)
			    return defaultVideoIcon;
			// A 1x1 picture counts as having no thumbnail.
			if (picture.getWidth()==1 && picture.getHeight()==1)
			    return defaultVideoIcon;
			byte[] imageByte = ImageUtils.bitmapToBytes(picture);
			Options options = new Options();
			options.inJustDecodeBounds = true;
			// The library picture is re-encoded, decoded at half width and half height, then
			// scaled to the row size.
			options.inSampleSize = 2;
			options.inJustDecodeBounds = false;
			image = ImageUtils.scaleBitmap(BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options), imageWidth, imageHeight);
		    }
		}
		if (image == null)
		    image = defaultVideoIcon;
	    }
	}

	return image;
    }

    /**
     * Runs on ImageLoadTask's background thread with the row's media type and position. A bitmap
     * already cached under the URL is returned at once; otherwise it loads by type and caches the
     * result under the URL. Any exception makes it return null, which ImageLoadTask treats as
     * nothing to show.
     */
    final Bitmap loadImage(String imageUrl, int mediaType, int position) {
	Bitmap image = (Bitmap) MediaCenterFragment.getCache().get(imageUrl);

	if (image == null) {
	    try {
		if (mediaType == 0) {
		    int type = this.mediaType;
		    // For images, a stored art path, which is the local copy from an earlier download,
		    // takes precedence over the item URL.
		    String path = ((DlnaItem) items.get(position)).getArtPath();
		    if (path == null || path.length() <= 0)
			path = imageUrl;
		    if (!path.toLowerCase().startsWith("http"))
		    {
			Options options = new Options();
			File file = new File(path);
			byte[] imageByte = ImageUtils.streamToBytes(new FileInputStream(file));
			// Two-pass decode: the first pass reads only the bounds, calculateInSampleSize then
			// picks a sample size for a target area of width times height (for example 200x150
			// gives 30000), and the second pass decodes the pixels before scaling.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options);
			options.inSampleSize = ImageUtils.calculateInSampleSize(options, imageWidth * imageHeight);
			options.inJustDecodeBounds = false;
			image = ImageUtils.scaleBitmap(BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options), imageWidth, imageHeight);
		    }else
		    {
			Options options = new Options();
			// Remote images are read fully into memory, decoded the same way, then saved to the
			// image cache directory so the item's art path points to the local file afterwards.
			byte[] imageByte = ImageUtils.streamToBytes(new URL(path).openStream());
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options);
			options.inSampleSize = ImageUtils.calculateInSampleSize(options, imageWidth * imageHeight);
			options.inJustDecodeBounds = false;
			image = ImageUtils.scaleBitmap(BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options), imageWidth, imageHeight);
			File dir = cacheStorage.getImageDir();
			saveCachedImage(path, type, position, image, dir);
		    }
		}
		// This mediaType is the parameter, not the field; 1 and 2 pick music or video art, and any
		// value other than 0, 1 or 2 leaves image null.
		if (mediaType == 1) {
		    image = loadMusicBitmap(imageUrl, position);
		}

		if (mediaType == 2) {
		    image = loadVideoBitmap(imageUrl, position);
		}

		// items flagged with a default icon resource are not cached
		try{
		    // A null art path throws here and lands in the catch, so that bitmap is returned but
		    // not cached.
		    String album = ((DlnaItem) items.get(position)).getArtPath();
		    if (album.startsWith("R."))
		    {
		    }else
		    {
			MediaCenterFragment.getCache().put(imageUrl, image);
		    }
		}catch(Exception e)
		{
		    e.printStackTrace();
		}
	    }catch(FileNotFoundException e_fnf)
	    {
		e_fnf.printStackTrace();
		image = null;
	    }catch(IOException e_io)
	    {
		e_io.printStackTrace();
		image = null;
	    }catch(Exception e)
	    {
		e.printStackTrace();
		image = null;
	    }
	}
	return image;
    }

    /**
     * The file name is the decimal bytes of the last path segment, plus an extension. For example,
     * ".../x.png" gives the segment "/x", the bytes 47 and 120, and the name "47120.png" (".jpg"
     * when the type is not 0). With no '.' after the last '/', the whole segment is used and the
     * extension is empty.
     */
    private void saveCachedImage(String url, int mediaType, int position, Bitmap bitmapImage, File dir) {
	if (dir != null) {
	    String fileName = null;
	    if (url != null) {
		String lowerUrl = url.toLowerCase();
		int slash = lowerUrl.lastIndexOf("/");
		int dot = lowerUrl.lastIndexOf(".");
		if (dot < slash)
		    dot = lowerUrl.length();
		String name = lowerUrl.substring(slash, dot);
		String extName = lowerUrl.substring(dot);
		byte[] nameBytes = name.getBytes();
		StringBuilder sb = new StringBuilder();
		// getBytes uses the default charset, and each byte is appended as a signed decimal, so a
		// non-ASCII byte gives a minus sign in the name.
		for (byte b : nameBytes)
		    sb.append(b);

		if (mediaType == 0) {
		    sb.append(extName);
		} else {
		    sb.append(".jpg");
		}
		fileName = sb.toString();
	    }

	    File imageFile = new File(dir, fileName);

	    if (!imageFile.exists()) {//首次下载时才保存图片
		byte[] imageByte = ImageUtils.bitmapToBytes(bitmapImage);
		// If bitmapToBytes gives null, nothing is written and the art path stays unchanged.
		if (imageByte == null)
		    return;
		// After writing, the item and its DAO record are pointed at the saved file, so the next
		// load reads it locally instead of downloading again.
		cacheStorage.writeFile(imageFile, imageByte);
		((DlnaItem) items.get(position)).setArtPath(imageFile.getAbsolutePath());
		dmsFileDao.updateAlbumArt(imageFile.getAbsolutePath(), url);
	    }
	}
    }

    private Bitmap loadMusicBitmap(String imageUrl, int position) throws IOException {
	Bitmap image = null;
	String path = ((DlnaItem) items.get(position)).getArtPath();
	if (path == null || path.length() <= 0 || imageUrl.toLowerCase().startsWith("file://"))
	    path = imageUrl;
	if (!path.toLowerCase().startsWith( "http")) {
	    if (path.toUpperCase().startsWith( "R.")) {
		image = getDefaultMusicIcon();
	    }else
	    {
		if (path.toLowerCase().startsWith("file://"))
		{
		    List musiclist = MediaLibrary.getInstance(context).getMediaItems();
		    Media media = null;
		    Iterator<Media> itr = musiclist.iterator();
		    while(itr.hasNext())
		    {
			Media item = (Media)itr.next();
			if (item.getLocation().equals(path))
			{
			    media = item;
			    break;
			}
		    }
		    if (media != null)
		    {
			// The cover is fetched at imageWidth, then resampled by 2 per side and scaled to the
			// full row size.
			image = AudioUtil.getCover(context, media, imageWidth);
		    }else
			return getDefaultMusicIcon();

		    if (image == null)
		    {
			image = getDefaultMusicIcon();
			return image;
		    }
		    byte[] imageByte = ImageUtils.bitmapToBytes(image);
		    Options options = new Options();
		    options.inJustDecodeBounds = true;
		    options.inSampleSize = 2;
		    options.inJustDecodeBounds = false;
		    image = ImageUtils.scaleBitmap(BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, options), imageWidth, imageHeight);
		}else
		{
		  // A plain local path is decoded at full size with no scaling.
		  image = BitmapFactory.decodeFile(path);
		}
	    }
	}else {
	    Mp3TagReader tagReader = new Mp3TagReader();
	    if (path.toLowerCase().startsWith( "file:")) {
		String pathfromuri = path.substring(7, path.length());
		File file = new File(pathfromuri);
		tagReader.parseStream(new FileInputStream(file));
	    }else {
		byte[] data = null;
		// Only the tag header is downloaded, not the whole file; a null result skips parsing.
		data = Mp3TagReader.downloadHeader(path);
		if (data != null) {
		    try {
			tagReader.parseBytes(data);
		    }catch(Exception e)
		    {
			e.printStackTrace();
		    }
		}
	    }

	    if (tagReader.getPicture() != null) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 2;
		options.inJustDecodeBounds = false;
		image = ImageUtils.scaleBitmap(
			BitmapFactory.decodeByteArray(tagReader.getPicture(),
				0, tagReader.getPicture().length, options), imageWidth, imageHeight);
		File dir = cacheStorage.getMusicDir();
		// Receives the adapter's media type, and any value other than 0 names the file with .jpg.
		saveCachedImage(path, mediaType, position, image, dir);
	    } else {
		((DlnaItem) items.get(position)).setArtPath("R.drawable.music_icon");//set a flag
		// The flag is stored under the art path, which is the key saveCachedImage also uses for
		// the DAO.
		dmsFileDao.updateAlbumArt("R.drawable.music_icon", path);
		image = getDefaultMusicIcon();
	    }
	}

	return image;
    }

    public static void noop()
    {
    }

    /**
     * Rebuilds the icon if the field is null, for example when the constructor's decode failed; it
     * is synchronized because loads run on task threads.
     */
    private synchronized Bitmap getDefaultMusicIcon() {
	if (defaultMusicIcon == null) {
	    defaultMusicIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.music_icon);
	    try
	    {
		defaultMusicIcon = ImageUtils.scaleBitmap(defaultMusicIcon, imageWidth, imageHeight);
	    }catch(Exception e)
	    {
		e.printStackTrace();
	    }
	}
	return defaultMusicIcon;
    }

    public final FooterView getFooterView() {
	return footerView;
    }

    public final void setShowFooter(boolean show) {
	showFooter = show;
    }

    public final int getCount() {
	return items.size();
    }

    public final Object getItem(int position) {
	// Returns the position itself, not the DlnaItem.
	return position;
    }

    public final long getItemId(int position) {
	return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder viewHolder = null;
	// When the footer shows, it takes the place of the last position, so the last item itself is
	// not drawn.
	if(showFooter && (position + 1) == items.size() && items.size() > 48) {
	    // A single footer view is created on first use and reused, sized to the screen width; this
	    // cast needs the adapter's context to be an Activity.
	    if (footerView == null) {
		footerView = new FooterView(parent.getContext());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(CBoxUtils.getScreenWidth((Activity)context), ViewGroup.LayoutParams.WRAP_CONTENT);
		footerView.setLayoutParams(params);
		footerView.setOnClickListener(new FooterClickListener(this));
	    }
	    if (footerView != null)
		footerView.showLoadMore();
	    return footerView;
	}else
	{
	    // A recycled footer view is never reused as an item row; a fresh row is inflated instead.
	    if (convertView == null || (convertView != null && convertView == footerView)) {
		viewHolder = new ViewHolder(this);
		convertView = inflater.inflate(R.layout.mediaview, null);
		viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
		viewHolder.titleView = (MarqueeTextView) convertView.findViewById(R.id.name);
		convertView.setTag(viewHolder);
	    } else {
		viewHolder = (ViewHolder) convertView.getTag();
	    }
	    String url = ((DlnaItem) items.get(position)).getUrl();

	    boolean reloadImage = true;
	    // The ImageView tag holds the row's last task. If that task is for the same URL, the row
	    // keeps its image; otherwise the old task is cancelled so it cannot paint this row.
	    final ImageLoadTask oldTask = (ImageLoadTask) viewHolder.image.getTag();
	    if (oldTask != null && oldTask instanceof ImageLoadTask) {
		String oldUrl = oldTask.imageUrl;
		if (oldUrl != null && oldUrl.equals(url)) {
		    reloadImage = false;
		}else {
		    oldTask.cancel(true);
		}
	    }
	    if (reloadImage) {
		ImageLoadTask task = new ImageLoadTask(this, viewHolder.image, viewHolder);
		// A placeholder shows until the task finishes; image rows (type 0) keep whatever the
		// recycled view last showed.
		if (mediaType == 1)
		    viewHolder.image.setImageResource(R.drawable.music_icon);
		else
		if (mediaType == 2)
		    viewHolder.image.setImageResource(R.drawable.video_icon);
		viewHolder.image.setTag(task);
		// The task reads these as params[0], the position, and params[1], the media type.
		task.execute(new Integer[]{position, mediaType});
	    }
	    try {
		// The title is encoded as UTF-8 and decoded with the default charset, which is UTF-8 on
		// Android, so the text comes back unchanged; a null title throws here.
		viewHolder.titleView.setText(new String(((DlnaItem) items.get(position)).getTitle().getBytes("UTF-8")));
	    }catch(UnsupportedEncodingException ex) {
		viewHolder.titleView.setText(((DlnaItem) items.get(position)).getTitle());
	    }
	}
	return convertView;
    }

}
