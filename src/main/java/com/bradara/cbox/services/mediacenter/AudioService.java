/*
 * Keeps a playlist of DLNA items and plays them one at a time through a PlayerBase, which is
 * either the instance from PlayServiceControl or a new VlcMediaPlayer. onStartCommand loads the
 * ItemPage, registers the control receiver, creates the ServiceHandler and starts the first item.
 * After that, playAt, onNextClick, onPreviousClick and the handler's message 105 move position and
 * reopen the player. After each change broadcastPosition announces the index, and most paths also
 * refresh the ongoing notification for the media type. position, listSize and playlist are shared
 * with ServiceHandler, which reads and writes them directly.
 */
package com.bradara.cbox.services.mediacenter;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.player.MediaPlayerStateListenerImpl;
import com.bradara.cbox.services.player.PlayerBase;
import com.bradara.cbox.ui.mediacenter.AudioPlayerActivity;
import com.bradara.cbox.ui.mediacenter.VideoPlayerActivity;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.VlcMediaPlayer;

import java.util.List;

import org.videolan.libvlc.LibVlcException;

/**
 * Plays the items of an ItemPage through a PlayerBase and reports each change as a
 * "com.bradara.mediacenter" broadcast; the command extra says which event it is.
 */
public final class AudioService extends Service {
	/**
	 * Set in onStartCommand and null until a start intent arrives, so the playback methods assume
	 * onStartCommand has already run.
	 */
	PlayerBase player;

	private AudioBinder binder = new AudioBinder(this);

	Handler handler;

	/**
	 * Registered for the "com.bradara.mediacenter" action in onStartCommand and unregistered in
	 * onDestroy.
	 */
	private MediaCommandReceiver controlReceiver = new MediaCommandReceiver(
			this, (byte) 0);

	/**
	 * Raw list of DlnaItem objects; every read casts the element, so it must hold nothing else.
	 */
	List playlist;

	/**
	 * Index into playlist of the current item; next and previous wrap it into 0..size-1.
	 */
	int position;

	/**
	 * Copy of playlist.size() taken at start; onNextClick and message 105 wrap against it.
	 */
	int listSize;

	/**
	 * Taken from the "media_type" extra with default 0; 1 selects the audio notification, 2 the
	 * video one, and any other value shows none.
	 */
	int mediaType;

	boolean active = true;

	/**
	 * Sends command 9 with the current index and mirrors the index into CBoxUtils.sequence for
	 * code that reads it statically.
	 */
	final void broadcastPosition() {
		Intent intent = new Intent("com.bradara.mediacenter");
		intent.putExtra("com.bradara.mediacenter.command", 9);
		intent.putExtra("com.bradara.mediacenter.media.pos", this.position);
		CBoxUtils.sequence = this.position;
		sendBroadcast(intent);
	}

	static void logInfo(String paramString) {
		Log.i("AudioService", " ************************ " + paramString);
	}

	/**
	 * Both branches use notification id 3, so each call replaces the previous notification instead
	 * of adding one. The content intent uses request code 0 with FLAG_UPDATE_CURRENT, so the
	 * reopened player activity gets an ItemPage at the current position, e.g. 4 after two next
	 * clicks from 2. A NoSuchMethodError while building is logged, and this call then shows
	 * nothing.
	 */
	final void showForegroundNotification() {
		try {
			if (this.mediaType == 1) {
				NotificationCompat.Builder playNotification = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.music_icon)
						.setContentTitle(
								((com.selnelor.dlna.model.DlnaItem) this.playlist.get(this.position))
										.getTitle())
						.setContentText(
								((com.selnelor.dlna.model.DlnaItem) this.playlist.get(this.position))
										.getTitle()
										+ " - "
										+ ((com.selnelor.dlna.model.DlnaItem) this.playlist
												.get(this.position)).getArtist())
						.setSubText(
								getApplicationInfo().name).setOngoing(true);
				playNotification.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this,
						AudioPlayerActivity.class).putExtra("dms_audio_list", new ItemPage(this.position, this.playlist)), PendingIntent.FLAG_UPDATE_CURRENT));
				startForeground(3, playNotification.build());
			}
			if (this.mediaType == 2) {
				NotificationCompat.Builder playNotification = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.video_icon)
						.setContentTitle(
								((com.selnelor.dlna.model.DlnaItem) this.playlist.get(this.position))
										.getTitle())
						.setContentText(
								((com.selnelor.dlna.model.DlnaItem) this.playlist.get(this.position))
										.getTitle()
										+ " - "
										+ ((com.selnelor.dlna.model.DlnaItem) this.playlist
												.get(this.position)).getArtist())
						.setSubText(
								getApplicationInfo().name).setOngoing(true);
				playNotification.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this,
						VideoPlayerActivity.class).putExtra("dms_video_list", new ItemPage(this.position, this.playlist)), PendingIntent.FLAG_UPDATE_CURRENT));
				startForeground(3, playNotification.build());
			}
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Casts the shared player, so a ClassCastException follows if it holds another PlayerBase
	 * type.
	 */
	public final VlcMediaPlayer getPlayer() {
		return (VlcMediaPlayer) this.player;
	}

	/**
	 * Play the item at the given position of the playlist
	 * @param index Index of the playlist
	 */
	public final void playAt(int index) {
		this.position = index;
		// Stopping before opening the new URL keeps one item playing at a time.
		this.player.stop();
		com.selnelor.dlna.model.DlnaItem pathOfMedia = (com.selnelor.dlna.model.DlnaItem) this.playlist.get(this.position);
		// openMedia returns the index that startPlayback expects; the playlist position is not passed
		// to the player.
		int index2 = this.player.openMedia(pathOfMedia.getUrl());
		this.player.startPlayback(index2);
		broadcastPosition();
	}

	public final IBinder onBind(Intent paramIntent) {
		return this.binder;
	}

	public final void onCreate() {
		super.onCreate();
		logInfo("onCreate");
	}

	/**
	 * Stops before releasing, then clears the playlist state so that a later start begins fresh.
	 */
	public final void onDestroy() {
		super.onDestroy();
		logInfo("onDestroy");
		if (player != null) {
			player.stop();
			player.release();
		}
		this.position = 0;
		this.listSize = 0;
		this.playlist = null;
		unregisterReceiver(this.controlReceiver);
	}

	/**
	 * Play next one in the playlist, if there is no next one, go to
	 * the first one.
	 */
	public final void onNextClick() {
		// Example: with 3 items at position 2, the increment gives 3, which wraps to 0.
		this.position++;
		if (this.position >= this.listSize)
			this.position = 0;
		this.player.stop();
		com.selnelor.dlna.model.DlnaItem pathOfMedia = (com.selnelor.dlna.model.DlnaItem) this.playlist.get(this.position);
		int index = this.player.openMedia(pathOfMedia.getUrl());
		this.player.startPlayback(index);
		showForegroundNotification();
		broadcastPosition();
	}

	/**
	 * Play previous one in the playlist
	 */
	public final void onPreviousClick() {
		this.position--;
		// Example: with 4 items at position 0, the decrement gives -1, which wraps to 3.
		if (this.position < 0)
			this.position = (-1 + this.playlist.size());
		this.player.stop();
		com.selnelor.dlna.model.DlnaItem pathOfMedia = (com.selnelor.dlna.model.DlnaItem) this.playlist
				.get(this.position);
		int index = this.player.openMedia(pathOfMedia.getUrl());
		this.player.startPlayback(index);
		showForegroundNotification();
		broadcastPosition();
	}

	/**
	 * A null intent skips all setup and returns only the superclass result.
	 */
	public final int onStartCommand(Intent paramIntent, int paramInt1,
			int paramInt2) {
		int returnCode = super.onStartCommand(paramIntent, paramInt1,
				paramInt2);
		logInfo("onStartCommand");
		if (paramIntent != null) {
			// PlayServiceControl may hand back null; in that case the try block below creates a
			// VlcMediaPlayer.
			this.player = PlayServiceControl.getInstance().getDlnaService();
			// Audio and video starts both read their ItemPage from the "dms_audio_list" extra.
			ItemPage itemPage = (ItemPage) paramIntent.getSerializableExtra("dms_audio_list");
			this.mediaType = paramIntent.getIntExtra("media_type", 0);

			this.position = itemPage.getIndex();
			this.playlist = itemPage.getItems();
			this.listSize = this.playlist.size();

			IntentFilter filter = new IntentFilter("com.bradara.mediacenter");
			registerReceiver(this.controlReceiver, filter);
			// Must exist before the listener below, which is given this handler to deliver player
			// events.
			this.handler = new ServiceHandler(this);

			this.position = itemPage.getIndex();
			this.playlist = itemPage.getItems();
			this.listSize = this.playlist.size();

			String pathOfMedia = ((com.selnelor.dlna.model.DlnaItem) this.playlist.get(this.position))
					.getUrl();
			try {
				MediaPlayerStateListenerImpl listener = new MediaPlayerStateListenerImpl(
						this.handler);
				Logger.log("AudioService", "mPlayer is null? " + this.player);
				if (this.player == null)
					this.player = new VlcMediaPlayer();

				// openMedia's result is the index startPlayback takes; the state listener is
				// attached after playback has started.
				int index = this.player.openMedia(pathOfMedia);
				this.player.startPlayback(index);
				this.player.setStateListener(listener);

				showForegroundNotification();
				broadcastPosition();
			} catch (LibVlcException e) {
				e.printStackTrace();
			}
		}

		return returnCode;
	}
}
