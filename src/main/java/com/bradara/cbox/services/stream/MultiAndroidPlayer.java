/*
 * Plays a stream URL through Android's MediaPlayer, building a new player for each play call and
 * preparing it asynchronously. Helper listeners read this object's package-private fields. On
 * prepare they start playback and notify the state listener, and size changes reach the
 * IVideoPlayer. A delayed task reports an error if preparation takes over 25 seconds.
 */
package com.bradara.cbox.services.stream;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bradara.cbox.services.player.MediaPlayerStateListener;
import com.bradara.cbox.util.Logger;

import java.io.IOException;

import org.videolan.libvlc.IVideoPlayer;

public final class MultiAndroidPlayer extends MultiPlayerBase {

	/**
	 * Package-private so PreparedListener can start it; null before the first play and after stop
	 * or release.
	 */
	MediaPlayer mediaPlayer = null;
	private SurfaceHolder surfaceHolder = null;
	IVideoPlayer videoPlayer = null;
	private Handler handler = null;
	private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(
			this);
	private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(
			this);
	private Runnable restartTask = new RestartTask(this);
	MediaPlayerStateListener stateListener;

	public MultiAndroidPlayer() {
		// Binds to the constructing thread's Looper, which is where the timeout task later runs.
		handler = new Handler();
	}

	private void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	final void cancelRestart() {
		handler.removeCallbacks(restartTask);
	}

	public void setVideoSurface(Surface surface, IVideoPlayer vout) {
		videoPlayer = vout;
	}

	/**
	 * The holder is stored first, so a later play still attaches it even when no player exists yet
	 * and this call throws a caught NullPointerException.
	 */
	public void setSurfaceHolder(SurfaceHolder sh) {
		try {
			surfaceHolder = sh;
			mediaPlayer.setDisplay(sh);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void setStateListener(MediaPlayerStateListener listener) {
		stateListener = listener;
	}

	public void play(String multiUrl) {
		Logger.log("MultiAndroidPlayer", "play...multiUrl=" + multiUrl);
		try {
			setVideoPath(multiUrl);
			// The old player is freed, then the thread pauses 200 ms before the next one is
			// created.
			releaseMediaPlayer();

			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Logger.log("MultiAndroidPlayer", "new MediaPlayer...");

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setDataSource(multiUrl);
			if (surfaceHolder != null) {
				mediaPlayer.setDisplay(surfaceHolder);
			}
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			mediaPlayer.prepareAsync();

			// Reports an error unless onPrepared cancels this in time.
			handler.removeCallbacks(restartTask);
			handler.postDelayed(restartTask, 25000L);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		releaseMediaPlayer();
	}

	/**
	 * Cancelling first stops the timeout from reporting an error after release; with no player,
	 * the NullPointerException is caught.
	 */
	public void release() {
		try {
			cancelRestart();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	@Override
	public void reset() {

	}
}
