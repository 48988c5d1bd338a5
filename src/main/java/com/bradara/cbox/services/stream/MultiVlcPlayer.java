/*
 * Plays a stream through VlcMediaPlayer and hands play, stop and release to a VlcHandler on a
 * dedicated HandlerThread, so they run one after another off the caller's thread. Each of these
 * posts a message with code 4097, 4098 or 4099, and the play message carries the URL. isPlaying,
 * reset, setVideoSurface and setStateListener call the VLC player directly on the caller's thread.
 */
package com.bradara.cbox.services.stream;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bradara.cbox.services.player.MediaPlayerStateListener;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.VlcMediaPlayer;

import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVlcException;

public final class MultiVlcPlayer extends MultiPlayerBase {
	VlcMediaPlayer vlc = null;
	PlaybackHeartbeat transport = null;
	/**
	 * Set by the release message; the play case checks it and skips playback once it is true.
	 */
	boolean released = false;
	private Handler handler = null;
	HandlerThread handlerThread = null;

	/**
	 * Creates only the VLC player; with no handler, play, stop and release do nothing.
	 */
	public MultiVlcPlayer() {
		try {
			vlc = new VlcMediaPlayer();
		} catch (LibVlcException ex) {
			ex.printStackTrace();
		}
	}

	public MultiVlcPlayer(int mode, boolean isToDeviceOld) {
		try {
			Logger.log("MultiVlcPlayer", "new MediaPlayer...begin");
			// Uses the same class lock as VlcHandler and getPlayPath.
			synchronized (MultiVlcPlayer.class) {
				vlc = new VlcMediaPlayer(mode);
			}
			Logger.log("MultiVlcPlayer", "new MediaPlayer...end");
			transport = new PlaybackHeartbeat(isToDeviceOld);

			// Player control runs on its own looper thread.
			handlerThread = new HandlerThread("VlcControlHandlerThread");
			handlerThread.start();
			handler = new VlcHandler(this, handlerThread.getLooper());

		} catch (LibVlcException ex) {
			ex.printStackTrace();
			Logger.log("MultiVlcPlayer", "new MediaPlayer...end...2");
		}
	}

	@Override
	public void stop() {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 4098;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void setVideoSurface(Surface surface, IVideoPlayer vout) {
		vlc.setVideoSurface(surface, vout);
	}

	@Override
	public void setSurfaceHolder(SurfaceHolder sh) {

	}

	@Override
	public void setStateListener(MediaPlayerStateListener listener) {
		vlc.setStateListener(listener);
	}

	@Override
	public void play(String multiUrl) {
		Log.i("MultiVlcPlayer", " multiUrl = " + multiUrl);

		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 4097;
			msg.obj = multiUrl;
			handler.sendMessage(msg);
			Log.i("MultiVlcPlayer", " play send message finish ");
		}
	}

	@Override
	public void release() {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 4099;
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean isPlaying() {
		return vlc != null ? vlc.isPlaying() : false;
	}

	@Override
	public void reset() {
		vlc.reset();
	}

}
