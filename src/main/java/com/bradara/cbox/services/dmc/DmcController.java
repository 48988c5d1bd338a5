/*
 * Drives a renderer for a playlist. start2 creates a worker looper and starts an init thread and a
 * 100 ms polling thread, and each user action (play, pause, seek, volume, mute, next, previous)
 * runs its renderer call on its own short-lived thread. Position and volume readings go from the
 * poller onto the worker looper and from there to the screen as numbered messages on uiHandler.
 * Shared flags such as playing, completed, seeking and volumeAdjusting decide which messages go
 * out. Next and previous rely on playlistSize, which only start2 sets, and destroy ends the
 * session.
 */
package com.bradara.cbox.services.dmc;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bradara.callback.Callback;
import com.bradara.callback.RenderingController;
import com.bradara.cbox.services.mediacenter.PlayServiceControl;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;

import java.util.List;
import java.util.Locale;

public final class DmcController {
	
	/**
	 * Track handed to the renderer by InitTask and PlayTask; next and previous replace it,
	 * converting non-http URIs through the hub's resolver.
	 */
	String mediaUri;
	/**
	 * Screen handler; each state change reaches the screen as a numbered message sent here.
	 */
	Handler uiHandler;

	/**
	 * Items are cast to DlnaItem when next or previous picks a track.
	 */
	private List playlist;
	/**
	 * Set only in start2, so next wraps by the size the list had at that time.
	 */
	private int playlistSize;
	private int currentIndex;//at the playlist
	/**
	 * Not a track length: InitTask overwrites it with the renderer's max volume, which is sent as
	 * dmc_update_vol_max with message 20.
	 */
	int duration = 100;

	private boolean playing;
	private boolean completed;
	private boolean modeChanged;
	private boolean seeking;
	int elapsedMs = 0;// 运行的时间，单位是毫秒
	private boolean initialized = false;
	/**
	 * Last position reported while not seeking, or the latest seek target; seekTo compares against
	 * it to pick the seek direction.
	 */
	private int seekProgress;
	boolean volumeAdjusting;
	/**
	 * Target from setVolume; the poll compares readings to it to end volumeAdjusting.
	 */
	int volumeLevel;
	boolean seekLeft;
	boolean seekRight;
	private int seekCounter;
	boolean volumeUp;
	boolean volumeDown;
	/**
	 * Cached renderer mute state, read by InitTask and flipped by MuteTask when the renderer
	 * accepts a change.
	 */
	boolean muted = false;
	/**
	 * Ends the poll loop after its current sleep; set by destroy.
	 */
	boolean destroyed = false;

	private boolean started;
	private HandlerThread handlerThread;
	/**
	 * Replaced in start2 by a handler on the DMCThread looper, so tasks posted to it run on that
	 * thread rather than on the creating one.
	 */
	Handler handler = new Handler();

	DmsManager lifecycleManager;
	PlayerHub playerHub = PlayerHub.getInstance();
	
	public DmcController(String uri, List items, int index, Handler handler) {
		this.mediaUri = uri;
		this.playlist = items;
		this.currentIndex = index;
		this.uiHandler = handler;
		lifecycleManager = DmsManager.getInstance();
		resetVolumeAdjusting();
		clearSeeking();
		// The session starts a track, as next and previous do: a STOPPED from the renderer before
		// the track's first progress does not end it.
		setCompleted(true);
	}
	
	/**
	 * Called on the worker looper for each poll. While not seeking it forwards position and
	 * duration as message 3. While seeking it withholds message 3 until the reported position
	 * passes the target in the seek direction (seeking left to 20000 ends at a report of 19900) or
	 * until the counter check trips.
	 */
	final synchronized void updateProgress(int dur, int pos) {
		log(" isSeekEquels = " + seeking);
		if (!seeking) {
			log(" current = " + pos);
			// completed is set at the start and by each track change, so message 7 goes out once, on
			// the first report with nonzero position and duration.
			if (pos != 0 && dur != 0 && isCompleted()) {
				setCompleted(false);
				uiHandler.sendEmptyMessage(7);
			}
			log(" setProgressBar ....1  ");
			Message msg2 = new Message();
			Bundle arg1 = new Bundle();
			arg1.putInt("dmc_update_vol_current", pos);
			arg1.putInt("dmc_update_vol_max", dur);
			msg2.setData(arg1);
			msg2.what = 3;
			uiHandler.sendMessage(msg2);
			log(" setProgressBar ....2 ");
			// Remembered so the next seekTo knows which way it moves.
			seekProgress = pos;
		} else {
			log(" isLeft = " + seekLeft);
			log(" isRight = " + seekRight);
			log(" current = " + pos);
			log(" currentSeekBarPos = " + seekProgress);
			// A seek with no direction (target equal to the last position) sets neither flag, so
			// only the counter can end it.
			if (seekLeft && pos < seekProgress) {
				seeking = false;
			}
			if (seekRight && pos > seekProgress) {
				seeking = false;
			}
			if (seeking) {
				// The counter is checked before the increment, and after a reset to 0 it is bumped
				// to 1, so a first seek clears on its tenth stalled report and later ones on their
				// ninth.
				if (seekCounter > 8) {
					seeking = false;
					seekCounter = 0;
				}
				seekCounter++;
			}
		}
	}
	
	private static void log(String msg) {
		Logger.getInstance();
		Logger.log("DmcControlService", msg);
	}
	
	/** Formats milliseconds as hh:mm:ss. */
	static String formatTime(int ms) {
		// For example, 3723000 ms gives 3723 s and 62 min, so the result is 01:02:03; hours above
		// 99 print more than two digits.
		int totalSeconds = ms / 1000;
		int totalMinutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		int hours = totalMinutes / 60;
		int minutes = totalMinutes % 60;
		return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
	}
	
	private static String twoDigits(int n) {
		return String.format(Locale.getDefault(), "%02d", n);
	}
	
	private synchronized void resetVolumeAdjusting() {
		volumeAdjusting = false;
	}
	
	private synchronized boolean isInitialized() {
		return initialized;
	}
	
	private synchronized void markInitialized() {
		initialized = true;
	}
	
	private synchronized void markDestroyed() {
		destroyed = true;
	}
	
	private synchronized boolean isStarted() {
		return started;
	}
	
	private synchronized void markStarted() {
		started = true;
	}

	private synchronized int getSeekProgress() {
		return seekProgress;
	}
	
	private Runnable initRunnable = new InitTask(this);

	private Runnable pollRunnable = new PositionPollTask(this);

	private Runnable playRunnable = new PlayTask(this);

	private Runnable resumeRunnable = new ResumeTask(this);

	private Runnable pauseRunnable = new PauseTask(this);

	private Runnable stopRunnable = new StopTask(this);

	/**
	 * Runs once, and initialized is set last, after the threads start and message 6 is sent. The
	 * worker looper is created before InitTask and the poller start because both post to handler.
	 * Playback through PlayServiceControl is stopped when an instance exists.
	 */
	public final void start2() {
		if (!isInitialized()) {
			if (playlist != null) {
				playlistSize = playlist.size();
			}
			seekCounter = 0;
			markStarted();
			setPlaying(false);
			handlerThread = new HandlerThread("DMCThread");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
			PlayServiceControl stopframe = PlayServiceControl.getInstance();
			if (stopframe != null) {
				stopframe.stop();
			}
			playerHub.getPlaylistManager().setListener(playlistListener);
			lifecycleManager.addListener(lifecycleListener);
			new Thread(initRunnable).start();
			new Thread(pollRunnable).start();
			uiHandler.sendEmptyMessage(6);
			markInitialized();
		}
	};
	
	private Runnable muteRunnable = new MuteTask(this);

	/** Toggles the renderer's mute. */
	public final void mute() {
		new Thread(muteRunnable).start();
	}

	/**
	 * Message 1 carries the mute flag under dmc_update_mute_tag; MuteTask calls it after a change
	 * and UpdateProgressTask at start.
	 */
	public final void updateMute(boolean flag) {
		Message msg0 = new Message();
		Bundle arg0 = new Bundle();
		arg0.putBoolean("dmc_update_mute_tag", flag);
		msg0.setData(arg0);
		msg0.what = 1;
		uiHandler.sendMessage(msg0);
	}

	private DmsChangeListener lifecycleListener = new LifecycleCallback(this);

	/**
	 * Direction is set against the last shown position so updateProgress can tell when the
	 * renderer has caught up; seeking stays true and holds back message 3 until then.
	 * SeekDisplayTask sends progress as milliseconds.
	 */
	public final synchronized void seekTo(int progress) {
		seekLeft = false;
		seekRight = false;
		seeking = true;
		if (progress < getSeekProgress()) {
			seekLeft = true;
			seekRight = false;
		} else if (progress > getSeekProgress()) {
			seekLeft = false;
			seekRight = true;
		}
		seekProgress = progress;
		log(" seek progress = " + progress);
		new Thread(new SeekDisplayTask(this, progress)).start();
	};

	private Callback playlistListener = new PlaylistChangeHandler(this);

	/**
	 * Ends the session and leaves the renderer playing: a one-shot push (start2 then destroy at
	 * once) keeps playing on the box, and the screen's exits stop it themselves. markDestroyed
	 * also ends the polling loop after its current sleep, and the worker thread is quit.
	 */
	public final void destroy() {
		log("onDestroy");
		lifecycleManager.removeListener(lifecycleListener);
		markDestroyed();
		if (handlerThread != null)
			handlerThread.quit();
	}

	/**
	 * Mirrors seekTo for volume: the direction flags and volumeAdjusting make the poll skip
	 * message 20 until the renderer's volume comes near the new level.
	 */
	public final void setVolume(int progress) {
		volumeDown = false;
		volumeUp = false;
		volumeAdjusting = true;
		if (progress < volumeLevel) {
			volumeDown = true;
			volumeUp = false;
		}
		if (progress > volumeLevel) {
			volumeDown = false;
			volumeUp = true;
		}
		volumeLevel = progress;
		new Thread(new SeekTask(this, progress)).start();
	};

	RenderingController playerListener = new DmcPlayerCallback(this);

	public final synchronized void setModeChanged(boolean flag) {
		modeChanged = flag;
	}

	public final void resume() {
		new Thread(resumeRunnable).start();
	};

	public final void setMuted(boolean z) {
		muted = z;
	}

	public final void pause() {
		new Thread(pauseRunnable).start();
	};

	public final synchronized void setCompleted(boolean flag) {
		completed = flag;
	}
	
	public final void stop() {
		new Thread(stopRunnable).start();
	};

	public final synchronized void setPlaying(boolean flag) {
		playing = flag;
	}
	
	public final synchronized boolean isModeChanged() {
		return modeChanged;
	}

	public final synchronized boolean isCompleted() {
		return completed;
	}

	public final synchronized boolean isPlaying() {
		return playing;
	}

	public final synchronized void clearSeeking() {
		seeking = false;
	}

	public final int getCurrentIndex() {
		return currentIndex;
	};
	
	/**
	 * Resets track state before switching: message 8, playing false, a zeroed progress report, and
	 * completed set so the next nonzero report sends message 7 again. The index wraps past the
	 * end, e.g. size 3 and index 2 give 0.
	 */
	public final void onNextClick() {
		uiHandler.sendEmptyMessage(8);
		setPlaying(false);
		updateProgress(0, 0);
		seeking = false;
		elapsedMs = 0;
		currentIndex++;
		if (currentIndex >= playlistSize) {
			currentIndex = 0;
		}
		setCompleted(true);
		mediaUri = ((com.selnelor.dlna.model.DlnaItem) playlist.get(currentIndex)).getUrl();
		log(" mediaUri = " + mediaUri);
		// A non-http URI becomes a served URL when a resolver is set; otherwise the raw URI goes
		// to the renderer.
		if (!mediaUri.startsWith("http://")
				&& playerHub.getUriResolver() != null) {
			Uri uri = Uri.parse(mediaUri);
			mediaUri = playerHub.getUriResolver().toServedUrl(uri);
		}
		new Thread(playRunnable).start();
		uiHandler.sendEmptyMessage(6);
	};

	/**
	 * Same reset as next, but the index stops at 0 instead of wrapping to the end.
	 */
	public final void onPreviousClick() {
		uiHandler.sendEmptyMessage(8);
		updateProgress(0, 0);
		setPlaying(false);
		seeking = false;
		elapsedMs = 0;
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		setCompleted(true);
		mediaUri = ((com.selnelor.dlna.model.DlnaItem) playlist.get(currentIndex)).getUrl();
		if (!mediaUri.startsWith("http://")
				&& playerHub.getUriResolver() != null) {
			Uri uri = Uri.parse(mediaUri);
			mediaUri = playerHub.getUriResolver().toServedUrl(uri);
		}
		new Thread(playRunnable).start();
		uiHandler.sendEmptyMessage(6);
	};
}
