/*
 * Contract for the stream players, which MultiAndroidPlayer and MultiVlcPlayer implement through
 * MultiPlayerBase: play takes a stream URL, and playback events go to the MediaPlayerStateListener
 * set here.
 */
package com.bradara.cbox.services.stream;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.bradara.cbox.services.player.MediaPlayerStateListener;

import org.videolan.libvlc.IVideoPlayer;

public interface MultiPlayer {
	public abstract void setVideoSurface(Surface surface, IVideoPlayer vout);

	public abstract void setSurfaceHolder(SurfaceHolder sh);

	public abstract void setStateListener(MediaPlayerStateListener listener);

	public abstract void play(String multiUrl);

	public abstract void stop();

	public abstract void release();

	public abstract boolean isPlaying();

	public abstract void reset();
}
