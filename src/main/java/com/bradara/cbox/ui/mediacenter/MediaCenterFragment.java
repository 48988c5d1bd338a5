package com.bradara.cbox.ui.mediacenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.gallery3d.app.ef;
import com.android.gallery3d.ui.GLRootView;
import com.android.gallery3d.ui.bv;
import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.mediacenter.GalleryFragment;
import com.bradara.cbox.services.mediacenter.MediaListAdapter;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.PlaybackManager;
import com.selnelor.dlna.model.ContentType;
import com.selnelor.dlna.model.DlnaItem;

import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.Media;
import org.videolan.vlc.MediaLibrary;

/**
 * The media-center tab: music (1), pictures (0) and video (2). Music and video are the phone's
 * files that the media library found, pictures those of the box's media server; tapping an item
 * opens its player with the whole list. Also holds the thumbnails of the lists in memory.
 */
public final class MediaCenterFragment extends GalleryFragment {

	/** Thumbnails by url, an eighth of the heap at most. */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	View connectButton;
	View settingButton;
	/** The picture list. */
	View cameraView;
	/** The music or video list. */
	View musicView;
	DmsManager dmsManager = DmsManager.getInstance();
	/** The adapter of the list shown last. */
	MediaListAdapter adapter;
	/** The category shown, whose items the list holds. */
	int category = 1;
	private List items = new ArrayList();
	private DmsChangeListener dmsListener = new DeviceStatusListener(this);

	public MediaCenterFragment() {
		super();
	}

	public MediaCenterFragment(Activity activity) {
		super(activity);
	}

	public static LruCache<String, Bitmap> getCache() {
		return cache;
	}

	public final bv getGlRoot() {
		return i();
	}

	public final ef getStateManager() {
		return h();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.media_fragment, null, false);
		rootView = (GLRootView) view.findViewById(R.id.gl_root_view);
		connectButton = view.findViewById(R.id.media_connect);
		settingButton = view.findViewById(R.id.set);
		settingButton.setOnTouchListener(new SettingTouchListener(this, (byte) 0));
		musicView = view.findViewById(R.id.media_list);
		cameraView = view.findViewById(R.id.picture_list);
		((AbsListView) musicView).setOnScrollListener(new ScrollListener(this));
		View.OnClickListener tabListener = new TabClickListener(this, (byte) 0);
		view.findViewById(R.id.musiccontainer).setOnClickListener(tabListener);
		view.findViewById(R.id.cameracontainer).setOnClickListener(tabListener);
		view.findViewById(R.id.vidiconcontainer).setOnClickListener(tabListener);
		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
		dmsManager.addListener(dmsListener);
		dmsListener.onDmsChanged();
		showCategory(category);
	}

	@Override
	public final void onPause() {
		super.onPause();
		dmsManager.removeListener(dmsListener);
	}

	/**
	 * Lists the category's items: the pictures are browsed on the box in the background, music
	 * and video are read from the media library at once.
	 */
	final void showCategory(int type) {
		category = type;
		if (type == 0) {
			new PictureListTask(this).execute();
			return;
		}
		MediaLibrary library = MediaLibrary.getInstance(getActivity());
		List media = library.getVideoItems();
		if (type == 1) {
			List all = library.getMediaItems();
			all.removeAll(media);
			media = all;
		}
		List list = new ArrayList();
		for (Object entry : media) {
			Media file = (Media) entry;
			DlnaItem item = new DlnaItem();
			item.setUrl(file.getLocation());
			item.setTitle(file.getTitle());
			item.setArtist(file.getArtist());
			item.setAlbum(file.getAlbum());
			item.setContentType(type == 1 ? ContentType.AUDIO : ContentType.VIDEO);
			list.add(item);
		}
		showItems(list, type);
	}

	/** Shows the items in the category's list, with thumbnails of the list's row size. */
	final void showItems(List list, int type) {
		items = list;
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		adapter = new MediaListAdapter(getActivity(), list, size, size, type);
		AbsListView listView = (AbsListView) (type == 0 ? cameraView : musicView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this, type));
	}

	/** The phone's playback stops first, so the player starts this list. */
	final void openMusicItem(int position) {
		PlaybackManager.getInstance().stop();
		Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
		intent.putExtra("dms_audio_list", new ItemPage(position, items));
		startActivity(intent);
	}

	/** A picture opens the picture viewer; a video stops the phone's playback and opens the video player. */
	final void openMediaItem(int position) {
		Intent intent;
		if (category == 0) {
			intent = new Intent(getActivity(), ImageGalleryActivity.class);
			intent.putExtra("dms_image_list", new ItemPage(position, items));
		} else {
			PlaybackManager.getInstance().stop();
			intent = new Intent(getActivity(), VideoPlayerActivity.class);
			intent.putExtra("dms_video_list", new ItemPage(position, items));
		}
		startActivity(intent);
	}
}
