package com.bradara.cbox.services.player;

import android.view.Surface;

import org.videolan.libvlc.IVideoPlayer;

public interface Player {

	/**
	 * Open media from a given path.
	 * @return the media id to pass to startPlayback(int).
	 */
	public abstract int openMedia(String path);

	/**
	 * Start playback
	 */
	public abstract void startPlayback(int mediaID);

	/**
	 * Stop playback
	 */
	public abstract void stop();
	
	public abstract boolean isPlaying();

	/**
	 * Pause playback
	 */
	public abstract void pause();

	/**
	 * Resume playback after calling pause().
	 */
	public abstract void resume();

	/**
	 * Reset
	 */
	public abstract void reset();

	/**
	 * Release the player and all the resources.
	 */
	public abstract void release();

	/**
	 * Seek to a time position.
	 */
	public abstract void seekTo(long time);

	public abstract long getPosition();

	/**
	 * Get current media length.
	 */
	public abstract long getLength();

	public abstract void setVideoSurface(Surface surface, IVideoPlayer vout);

	public abstract void setStateListener(MediaPlayerStateListener listener);
}
