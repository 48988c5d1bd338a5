package com.bradara.cbox.services.livetv;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.bradara.cbox.model.media.MediaGroup;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.services.stream.MessageParseException;

/**
 * Live TV player contract: channel lookup, view attachment, playback control and listeners for EPG
 * and readiness.
 */
public interface LiveTvPlayer {

	MediaItem findChannel(String channelName);

	/**
	 * get the status about live tv player.
	 */
	public abstract LiveTvPlayHelper getStatus();

	/**
	 * Declares MessageParseException, so callers must catch or propagate it.
	 */
	public abstract void attachView(FrameLayout layout,
			SurfaceView surfaceView) throws MessageParseException;

	public abstract void showChannelItem(MediaItem channel, View view,
			ProgramCallback callback);

	/**
	 * The resolved url is delivered through stringCallback rather than returned.
	 */
	public abstract void playChannel(MediaItem channel,
			StringCallback stringCallback);

	public abstract void selectCategory(MediaGroup group);

	public abstract void setPlayerListener(EpgCallback epgCallback);

	/**
	 * The listener passed here is a SimpleCallback with no arguments.
	 */
	public abstract void setReadyListener(SimpleCallback simpleCallback);

	/**
	 * Checks if the channel item supported by current device.
	 * 
	 * @param channel
	 *            the channel item need to be checked.
	 */
	public abstract boolean isChannelSupported(Context context,
			MediaItem channel);

	/**
	 * Checks if the channel item can be played.
	 * 
	 * @param channel
	 *            the channel item need to be checked.
	 */
	public abstract boolean isPlayable(MediaItem channel);

	public abstract void pause();

	public abstract void stop();

	MediaItem getCurrentChannel();

	MediaItem getNextChannel();

	void playPrevious();

	void seekTo(int pos);

}
