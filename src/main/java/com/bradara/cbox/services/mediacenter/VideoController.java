/*
 * Plays one URI in a VideoView with an overlay control, acting as that overlay's callback target
 * and as the player's completion and error listener. The constructor wires up the view, registers
 * NoisyReceiver and asks music playback to pause. It then restores saved state, offers to resume
 * from a bookmark, or starts playback at once. Two Runnables share the handler: progressUpdater
 * refreshes the overlay each second once resumePlayback posts it, and playingChecker polls until a
 * stream starts. suspendPlayback saves the position and bookmark, and resumePlayback later
 * restores them.
 */
package com.bradara.cbox.services.mediacenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.android.gallery3d.app.aq;
import com.android.gallery3d.app.ar;
import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;

public class VideoController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ar {

	/**
	 * Application context, used for the receiver and for strings; the resume dialog uses the
	 * constructor's context instead, since an AlertDialog needs a context that can show windows.
	 */
	Context context;

	final VideoView videoView;

	private final Bookmarker bookmarks;

	private final Uri uri;

	private final NoisyReceiver noisyReceiver;

	/**
	 * Long.MAX_VALUE until suspendPlayback sets a real deadline, so resumePlayback never
	 * auto-pauses before then.
	 */
	private long resumeTimeout = Long.MAX_VALUE;

	/**
	 * Position in ms captured by suspendPlayback and sought back to by resumePlayback.
	 */
	private int savedPosition = 0;

	private boolean hasSavedState = false;

	final aq mediaControls;

	/**
	 * Together with seeking, decides whether updateProgress reads the view at all.
	 */
	private boolean controllerShown;

	private boolean seeking;

	/**
	 * Bound to the constructing thread's looper, where both Runnables run.
	 */
	final Handler handler = new Handler();

	final Runnable playingChecker = new PlayingCheckTask(this);

	final Runnable progressUpdater = new ProgressUpdateTask(this);

	public VideoController(View videoRoot, Context context, Uri uri, Bundle paramBundle) {
		this.context = context.getApplicationContext();
		this.videoView = (VideoView) videoRoot.findViewById(R.id.surface_view);
		this.bookmarks = new Bookmarker(context);
		this.uri = uri;
		this.mediaControls = new VideoControllerOverlay(this.context);
		((ViewGroup) videoRoot).addView(this.mediaControls.a());
		this.mediaControls.a(this);
		this.mediaControls.a(false);
		this.videoView.setOnErrorListener(this);
		this.videoView.setOnCompletionListener(this);
		this.videoView.setVideoURI(this.uri);
		this.videoView.setOnTouchListener(new VideoTouchListener(this));

		this.videoView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
		this.noisyReceiver = new NoisyReceiver (this, (byte) 0);
		this.noisyReceiver.registerNoisyReceiver();
		
		// Sent so that a music player listening for this command pauses before the video starts.
		Intent localIntent = new Intent("com.android.music.musicservicecommand");
		localIntent.putExtra("command", "pause");
		context.sendBroadcast(localIntent);
		
		Logger.log("VideoPlayer", "<init>...savedInstance..." + paramBundle);
		// A saved bundle means a recreated controller: the view is started and suspended at once
		// and hasSavedState is set, so resumePlayback later seeks to savedPosition and resumes.
		if (paramBundle != null) {
			this.savedPosition = paramBundle.getInt("video-position", 0);
			this.resumeTimeout = paramBundle.getLong("resumeable-timeout", 9223372036854775807L);
			this.videoView.start();
			this.videoView.suspend();
			this.hasSavedState = true;
		} else {
			Integer localInteger = this.bookmarks.getBookmark(this.uri);
			Logger.log("VideoPlayer", "<init>...bookmark..." + localInteger);
			if (localInteger != null) {
				final int resumePosition = localInteger.intValue();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.resume_playing_title);
				// The bookmark is in ms and is passed on in whole seconds, e.g. 125000 as 125.
				builder.setMessage(String.format(context.getString(R.string.resume_playing_message),
						com.android.gallery3d.e.d.a(context, resumePosition / 1000)));
				builder.setOnCancelListener(new ResumeCancelListener(this));
				builder.setPositiveButton(R.string.resume_playing_resume,
						new ResumeClickListener(this, resumePosition));
				builder.setNegativeButton(R.string.resume_playing_restart,
						new RestartClickListener(this));
				builder.show();
			} else {
				Logger.log("VideoPlayer","<init>...startVideo...");
				startPlayback();
			}
		}
	}

	/**
	 * Returns 0 while seeking or while the controls are hidden, so ProgressUpdateTask then waits a
	 * full second.
	 */
	final int updateProgress() {
		int i = 0;
		if ((!this.seeking) && (this.controllerShown) ) {
			i = this.videoView.getCurrentPosition();
			int j = this.videoView.getDuration();
			this.mediaControls.a(i, j);
		}
		return i;
	}

	final void startPlayback() {
		String str = this.uri.getScheme();
		// For http and rtsp the view may not play at once, so playingChecker polls; removing it
		// first leaves one check pending.
		if (("http".equalsIgnoreCase(str)) || ("rtsp".equalsIgnoreCase(str))) {
			this.mediaControls.f();
			this.handler.removeCallbacks(this.playingChecker);
			this.handler.postDelayed(this.playingChecker, 250L);
		} else {
			this.mediaControls.c();
		}

		this.videoView.start();
		updateProgress();
	}

	private void pausePlayback() {
		this.videoView.pause();
		this.mediaControls.d();
	}

	/**
	 * Toggles playback: pauses when playing, and otherwise starts and refreshes progress.
	 */
	@Override
	public final void a() {
		if (this.videoView.isPlaying()) {
			pausePlayback();
			return;
		}
		this.videoView.start();
		this.mediaControls.c();
		updateProgress();
	}

	@Override
	public final void a(int paramInt) {
		this.videoView.seekTo(paramInt);
	}

	/**
	 * Writes the values captured by suspendPlayback under the keys the constructor reads back.
	 */
	public final void saveState(Bundle paramBundle) {
		paramBundle.putInt("video-position", this.savedPosition);
		paramBundle.putLong("resumeable-timeout", this.resumeTimeout);
	}

	@Override
	public final void b() {
		this.seeking = true;
	}

	/**
	 * Ends a seek begun by b(), then seeks and refreshes progress at once.
	 */
	@Override
	public final void b(int paramInt) {
		this.seeking = false;
		this.videoView.seekTo(paramInt);
		updateProgress();
	}

	@Override
	public final void c() {
		this.controllerShown = true;
		updateProgress();
	}

	@Override
	public final void d() {
		this.controllerShown = false;
	}

	@Override
	public final void e() {
		startPlayback();
	}

	public final void suspendPlayback() {
		this.hasSavedState = true;
		// Clearing all callbacks stops both progressUpdater and playingChecker; the position is
		// read before the view is suspended.
		this.handler.removeCallbacksAndMessages(null);
		this.savedPosition = this.videoView.getCurrentPosition();
		this.bookmarks.setBookmark(this.uri, this.savedPosition, this.videoView.getDuration());
		this.videoView.suspend();

		// Deadline of 3 * 60 * 1000 = 180000 ms from now; a resume later than that leaves the
		// video paused.
		this.resumeTimeout = (3 * 60 * 1000 + System.currentTimeMillis());
	}

	public final void resumePlayback() {
		Logger.log("VideoPlayer","onResume...1");
		if (this.hasSavedState) {
			Logger.log("VideoPlayer","onResume...2");
			this.videoView.seekTo(this.savedPosition);
			this.videoView.resume();
			this.mediaControls.c();

			if (System.currentTimeMillis() > this.resumeTimeout) {
				pausePlayback();
			}
		}
		// Runs on every resume, restarting the progress loop that suspendPlayback cleared.
		this.handler.post(this.progressUpdater);
	}

	public final void stopPlayback() {
		// Call at most once, since the receiver was registered once, in the constructor.
		this.videoView.stopPlayback();
		this.noisyReceiver.unregisterNoisyReceiver();
	}

	/**
	 * Empty hook, not final, so subclasses can react to the end of playback or to a cancelled
	 * resume dialog.
	 */
	public void onPlaybackEnded() {
	}

	public final void showControls() {
		this.mediaControls.b();
	}

	public final void hideControls() {
		this.mediaControls.g();
	}

	public final int getDuration() {
		return this.videoView.getDuration();
	}

	public final int getCurrentPosition() {
		return this.videoView.getCurrentPosition();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.mediaControls.e();
		onPlaybackEnded();
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		// Stops pending callbacks and shows the error text; returning true marks the error as
		// handled, so MediaPlayer does not go on to call onCompletion.
		this.handler.removeCallbacksAndMessages(null);
		String errmsg = this.context
				.getString(R.string.mediacenter_video_error);
		this.mediaControls.a(errmsg);

		return true;
	}
}
