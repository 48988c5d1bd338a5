package com.bradara.cbox.ui.mediacenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.dmc.PlayerHub;
import com.bradara.cbox.util.ImageUtils;
import com.selnelor.dlna.model.DlnaItem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The picture viewer: shows one picture of the list given under "dms_image_list", a fling shows
 * the next or previous one, and after 30 s without one the slideshow steps on every 10 s in the
 * last fling's direction. The push button shows a picture on a renderer of the box, and each
 * later picture too, until it is pressed again.
 */
public final class ImageGalleryActivity extends JZGallery {

	/** Decoded pictures by url, kept while memory allows. */
	Map<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	/** True while the screen is in front; pictures loaded later are not shown. */
	boolean isShowing;
	CountDownTimer idleTimer = new IdleSlideshowTimer(this);
	CountDownTimer playTimer = new PlayTimer(this);
	/** 3 steps to the next picture, 4 to the previous one. */
	int direction = 3;
	PlayerHub dlnaController = PlayerHub.getInstance();
	/** The url the renderer is given. */
	String currentUrl;
	List items;
	int currentIndex;
	Runnable playRunnable = new ImageShowRunnable(this);
	private boolean pushing;
	private ImageView imageView;
	private RelativeLayout loadingLayout;
	private ProgressBar progressBar;
	private Button pushButton;
	private GestureDetector gestureDetector;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_gallery);
		ItemPage page = (ItemPage) getIntent().getSerializableExtra("dms_image_list");
		items = page.getItems();
		currentIndex = page.getIndex();
		imageView = (ImageView) findViewById(R.id.gallery_image);
		loadingLayout = (RelativeLayout) findViewById(R.id.gallery_loading);
		progressBar = (ProgressBar) findViewById(R.id.gallery_progress);
		pushButton = (Button) findViewById(R.id.gallery_push);
		pushButton.setOnClickListener(new ToggleClickListener(this));
		gestureDetector = new GestureDetector(this, new GalleryFlingListener(this));
	}

	@Override
	protected final void onResume() {
		super.onResume();
		isShowing = true;
		show(false);
	}

	@Override
	protected final void onPause() {
		super.onPause();
		isShowing = false;
		idleTimer.cancel();
		playTimer.cancel();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	final void showNext() {
		currentIndex = (currentIndex + 1) % items.size();
		show(true);
	}

	final void showPrevious() {
		currentIndex = (currentIndex - 1 + items.size()) % items.size();
		show(true);
	}

	/** Loads the current picture on a thread of its own, or from the cache, and pushes it when pushing. */
	private void show(boolean slide) {
		String path = ((DlnaItem) items.get(currentIndex)).getUrl();
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		BitmapCallback callback = new ImageDisplayCallback(this, loadingLayout, progressBar, imageView);
		SoftReference<Bitmap> cached = bitmapCache.get(path);
		if (cached != null && cached.get() != null) {
			callback.onBitmapLoaded(cached.get());
		} else {
			new Thread(new BitmapLoadRunnable(this, path, callback)).start();
		}
		if (slide) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_right_to_left);
			animation.setAnimationListener(new EmptyAnimationListener(this));
			imageView.startAnimation(animation);
		}
		if (pushing) {
			currentUrl = path;
			if (!currentUrl.startsWith("http://") && dlnaController.getUriResolver() != null) {
				currentUrl = dlnaController.getUriResolver().toServedUrl(Uri.parse(currentUrl));
			}
			new Thread(new ImageRefreshRunnable(this)).start();
		}
	}

	/** A picture of the box (http) or of the phone (file:// or a path), scaled down to the screen. */
	final Bitmap loadBitmap(String path) throws Exception {
		InputStream in;
		if (path.startsWith("http")) {
			in = new URL(path).openStream();
		} else {
			in = new FileInputStream(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
		}
		byte[] data = ImageUtils.streamToBytes(in);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		options.inSampleSize = ImageUtils.calculateInSampleSize(options, metrics.widthPixels * metrics.heightPixels);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/** Pushing stops; or the renderers found on the box are offered, none giving the noplayer toast. */
	final void onToggleClicked() {
		if (pushing) {
			pushing = false;
			pushButton.setSelected(false);
			new Thread(new ImageStopRunnable(this)).start();
			return;
		}
		List renderers = dlnaController.getPlaylistManager() == null ? null
				: dlnaController.getPlaylistManager().getRenderers();
		if (renderers == null || renderers.isEmpty()) {
			Toast.makeText(this, R.string.noplayer, Toast.LENGTH_LONG).show();
			return;
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, renderers));
		Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.push_action).setView(list).create();
		list.setOnItemClickListener(new RendererSelectListener(this, renderers, dialog));
		dialog.show();
	}

	/** A renderer was chosen: the pictures shown from now on go to it too. */
	final void onRendererChanged() {
		pushing = true;
		pushButton.setSelected(true);
	}
}
