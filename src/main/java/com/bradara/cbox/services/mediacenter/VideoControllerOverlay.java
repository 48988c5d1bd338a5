/*
 * Builds the on-screen video controls and switches among them by playback state. The controls are
 * a play/pause/replay button, a loading view, error text, a clock and a time bar. Each state
 * setter picks one view through showView, which then shows the panel. While playing, a 2.5-second
 * timer fades out the time bar and button, and the end of the fade hides the whole overlay. Time
 * bar and button actions go to the listener, which is also told when the overlay turns shown or
 * hidden; a key press while hidden brings the controls back.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gallery3d.app.aq;
import com.android.gallery3d.app.ar;
import com.android.gallery3d.app.eh;
import com.android.gallery3d.app.ei;
import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;

public final class VideoControllerOverlay extends FrameLayout implements
		View.OnClickListener, Animation.AnimationListener, aq, ei {

	/**
	 * When false, the button is not offered after playback ends and clicks on it are ignored.
	 */
	private boolean canReplay = true;

	private final View controlPanel;

	private PlayState state = PlayState.LOADING;

	private ar listener;

	final ImageView playPauseView;

	private final LinearLayout loadingView;

	private final TextView errorView;
	
	private final TextView clockView;

	private boolean hidden;

	final eh timeBar;

	private final Animation fadeOutAnimation;

	/**
	 * Kept as a single instance so removeCallbacks can cancel the pending hide.
	 */
	private final Runnable hideRunnable = new OverlayHideTask(this);

	private final Handler handler;

	private View currentView;

	public VideoControllerOverlay(Context context) {
		super(context);
		// -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
		FrameLayout.LayoutParams topControls = new FrameLayout.LayoutParams(
				-2, -2);
		FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(-1,
				-1);

		// With attachToRoot true, inflate returns the root, so controlPanel refers to this overlay
		// itself.
		controlPanel = LayoutInflater.from(context).inflate(
				R.layout.video_player_contol_classic, this, true);

		loadingView = (LinearLayout) controlPanel.findViewById(R.id.loading_view);

		playPauseView = (ImageView) controlPanel.findViewById(R.id.play_pause_replay_view);
		playPauseView.setOnClickListener(this);
		
		errorView = (TextView) controlPanel.findViewById(R.id.error_view);

		FrameLayout frameLayout1 = (FrameLayout) controlPanel
				.findViewById(R.id.time_bar_frame);
		timeBar = new eh(context, this);
		frameLayout1.addView(timeBar, topControls);
		
		clockView = (TextView) controlPanel.findViewById(R.id.player_overlay_systime);
		
		handler = new Handler();
		fadeOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.player_out);
		fadeOutAnimation.setAnimationListener(this);

		setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

		// Starts hidden; listener is still null here, so no hide callback fires.
		g();

	}

	/**
	 * Makes exactly one of error, loading and button visible, then calls b(), which shows the
	 * panel and sets the button's visibility again from the state.
	 */
	private void showView(View currentview) {
		Logger.log("VideoControllerOverlay", "showMainView" + currentview);
		this.currentView = currentview;
		
		errorView.setVisibility(this.currentView == errorView ? View.VISIBLE: View.INVISIBLE);
		loadingView.setVisibility(this.currentView == loadingView ? View.VISIBLE
				: View.INVISIBLE);
		playPauseView.setVisibility(this.currentView == playPauseView ? View.VISIBLE
				: View.INVISIBLE);
		b();
	}

	/**
	 * Only a visible view gets the fade. Both views share one Animation, whose end callback hides
	 * the overlay.
	 */
	void animateOut(View view) {

		if (view.getVisibility() != View.VISIBLE)
			return;

		view.startAnimation(fadeOutAnimation);

	}

	/**
	 * The timer is armed only in PLAYING, so in other states the controls stay up.
	 */
	private void resetHideTimer() {
		cancelHideTimer();

		if (state == PlayState.PLAYING) {
			handler.postDelayed(hideRunnable, 2500L);
		}
	}

	private void cancelHideTimer() {
		handler.removeCallbacks(hideRunnable);
		controlPanel.setAnimation(null);
		timeBar.setAnimation(null);
		playPauseView.setAnimation(null);
	}

	public final View a() {
		return this;
	}

	/**
	 * Cancels the auto-hide before forwarding the time bar position, so the controls stay up.
	 */
	public final void a(int position) {
		cancelHideTimer();	
		listener.a(position);
	}

	public final void a(int duration, int current) {
		timeBar.a(duration, current);
	}

	public final void a(ar listener1) {
		listener = listener1;
	}

	public final void a(String message) {
		state = PlayState.ERROR;
		// One sixth of the measured width on each side; a 1200 px wide overlay gets 200 px on both
		// sides, so the text fills the middle 800 px.
		int padding = (int) (getMeasuredWidth() * .16666667F);
		errorView.setPadding(padding, 10, padding, 10);
		errorView.setText(message);
		showView(errorView);
	}

	public final void a(boolean canReplayFlag) {
		canReplay = canReplayFlag;
	}

	/**
	 * hidden is cleared before the test, so the block always runs. listener.c fires only when the
	 * overlay goes from hidden to shown.
	 */
	public final void b() {
		Logger.log("VideoControllerOverlay", "show...");
		boolean origHidden = hidden;
		hidden = false;

		if (!hidden) {
			controlPanel.setVisibility(View.VISIBLE);
			timeBar.setVisibility(View.VISIBLE);
			// Play icon when paused, pause icon when playing, reload icon for every other state.
			playPauseView.setImageResource(state == PlayState.PAUSED ? R.drawable.ic_vidcontrol_play
					: (state == PlayState.PLAYING ? R.drawable.ic_vidcontrol_pause
							: R.drawable.ic_vidcontrol_reload));
			// The button is GONE while loading or in error, and after the end unless replay is
			// allowed.
			boolean visible = state != PlayState.LOADING && state != PlayState.ERROR;
			playPauseView.setVisibility(visible
					&& (state != PlayState.ENDED || canReplay) ? View.VISIBLE
					: View.GONE);
			
			clockView.setText(DateFormat.format("kk:mm", System.currentTimeMillis()));
			Logger.log("VideoControllerOverlay", "state = " + state);
			requestLayout();
		}

		setVisibility(View.VISIBLE);
		setFocusable(false);
		if (listener != null && origHidden != hidden) {
			listener.c();
		}
		resetHideTimer();
	}

	/**
	 * Re-arms the auto-hide before forwarding, so in PLAYING the controls fade out 2.5 s later.
	 */
	public final void b(int position) {
		resetHideTimer();
		listener.b(position);
	}

	public final void c() {
		state = PlayState.PLAYING;
		Logger.log("VideoControllerOverlay", "showloading.." + state);
		showView(playPauseView);
	}

	public final void d() {
		state = PlayState.PAUSED;
		showView(playPauseView);
	}

	public final void e() {
		state = PlayState.ENDED;
		showView(playPauseView);
	}

	public final void f() {
		state = PlayState.LOADING;
		Logger.log("VideoControllerOverlay", "showloading.." + state);
		showView(loadingView);
	}

	/**
	 * Focusable while hidden so key events reach onKeyDown and bring the controls back. listener.d
	 * fires only on a change from shown to hidden.
	 */
	public final void g() {
		boolean origHidden = hidden;
		hidden = true;
		playPauseView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		controlPanel.setVisibility(View.INVISIBLE);
		timeBar.setVisibility(View.INVISIBLE);
		setVisibility(View.INVISIBLE);
		setFocusable(true);
		requestFocus();
		if (listener != null && origHidden != hidden) {
			listener.d();
		}
	}

	public final void h() {
		cancelHideTimer();
		listener.b();
	}

	/**
	 * Runs when the shared fade ends and hides the whole overlay.
	 */
	public final void onAnimationEnd(Animation animation) {
		g();
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}

	/**
	 * In ENDED it calls listener.e only if replay is allowed; in PAUSED or PLAYING it calls
	 * listener.a; clicks in LOADING or ERROR do nothing.
	 */
	public final void onClick(View v) {
		if (listener == null) {
			return;
		}

		if (v == playPauseView) {
			if (state == PlayState.ENDED) {
				if (canReplay) {
					listener.e();
				}
			} else if (state == PlayState.PAUSED || state == PlayState.PLAYING) {
				listener.a();
			}
		}
	}

	/**
	 * A key pressed while hidden first shows the controls; the key is still passed to the
	 * superclass.
	 */
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (hidden) {
			b();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected final void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	public final boolean onTouchEvent(MotionEvent event) {
		Logger.log("VideoControllerOverlay",
				"onTouchEvent..." + "x:" + event.getX() + "y:" + event.getY());
		return super.onTouchEvent(event);
	}

}
