/*
 * Full-screen video player that plays one item of a DLNA list taken from the launching intent.
 * Playback is delegated to a Player2PlaybackOverlay controller, and touch gestures become volume,
 * brightness and seek changes. Timed UI work goes through overlayHandler: showOverlay re-posts
 * message 1 four seconds out, while the info text and the brightness and volume panels each
 * re-post their own message (4, 1006, 1007) one second out, first removing any pending copy so the
 * timer restarts. onResume registers the broadcast receiver and the remote-control listener, and
 * onPause removes both. The size mode survives recreation through the saved instance state.
 */
package com.bradara.cbox.ui.mediacenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.services.mediacenter.PlayerLauncher;
import com.bradara.cbox.services.mediacenter.VideoController;
import com.bradara.cbox.services.mediacenter.VideoPlayServiceImpl;
import com.bradara.cbox.ui.view.VerticalProgressBar;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;
import com.bradara.easycontrol.EasyControlNative;

import java.util.List;

import org.videolan.libvlc.IVideoPlayer;
import org.videolan.vlc.Util;

public final class VideoPlayerActivity2 extends Activity implements IVideoPlayer {
    /**
     * Position in mediaItems of the item being played, taken from the intent's ItemPage in
     * onCreate.
     */
    int currentIndex;
    private VideoController playerController;
    private Vibrator vibrator;
    /**
     * True while the controls are shown; showOverlay and hideOverlay only act when this flag
     * changes.
     */
    boolean overlayShowing;
    /**
     * When true, canShowProgress returns false even while the overlay is shown.
     */
    boolean overlayDisabled;
    /**
     * Saved under CurrentSize and restored from it; updateVideoSize switches on it, with 6 as a
     * distinct case.
     */
    int videoSizeMode = 0;

    /**
     * DlnaItem list from the intent; mediaCount caches its size.
     */
    List mediaItems;
    int mediaCount;
    TextView titleView;
    TextView batteryView;
    private ImageButton sizeButton;
    private ImageButton shareButton;
    Handler overlayHandler;
    private AudioManager audioManager;
    /**
     * Top of STREAM_MUSIC's volume range, used both to clamp setVolume and to scale vertical
     * swipes.
     */
    private int maxVolume;
    private int visibleHeight;
    private int visibleWidth;
    private int videoHeight;
    private int videoWidth;
    /**
     * sarNum and sarDen form the sample aspect ratio last reported through setSurfaceSize.
     */
    private int sarNum;
    private int sarDen;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; move and up events measure their offsets
     * from these.
     */
    private float touchStartX;
    LinearLayout brightnessLayout;
    private VerticalProgressBar brightnessBar;
    LinearLayout volumeLayout;
    private VerticalProgressBar volumeBar;
    private Bundle savedState;
    /**
     * Volume at the start of a gesture or key press; swipe steps are added to it instead of to the
     * live level.
     */
    private int startVolume;
    /**
     * Shorter screen side in pixels, cached on the first touch; a swipe of that length spans the
     * whole volume range.
     */
    private int screenMin;

    /**
     * While true, the first brightness swipe starts from the system brightness setting instead of
     * the window's own value; onCreate clears it after forcing full brightness.
     */
    private boolean brightnessUnset = true;

    /**
     * From the enable_wheel_bar preference; when true, horizontal seek gestures are ignored.
     */
    private boolean wheelBarEnabled;
    /**
     * From enable_gesture_brightness, default true; when false, vertical swipes anywhere change
     * volume and none change brightness.
     */
    private boolean gestureBrightnessEnabled;

    private boolean pendingRestore = false;
    /**
     * While true, a touch only shows the overlay, and showOverlay skips showing the controls.
     */
    private boolean touchDisabled = false;
    /**
     * Set when the current gesture changed volume or brightness; it stops ACTION_UP from toggling
     * the overlay and is what onTouchEvent returns.
     */
    private boolean volumeAdjusted;
    private boolean pausedByUser = false;

    private float touchStartY;


    /**
     * Message 2 is sent on every call, but the controls are shown only on the hidden-to-shown
     * change. Any exception is only logged, so a failure here never ends the activity.
     */
    void showOverlay() {
        try {
            overlayHandler.sendEmptyMessage(2);
            if (!overlayShowing) {
                overlayShowing = true;
                if (!touchDisabled) {
                    Logger.log("VideoPlayerActivity2", "showOverlay...1");
                    if (playerController != null)
                        playerController.showControls();
                    adjustLayout();
                }
            }
            final Message msg = overlayHandler.obtainMessage(1);
            // Removing pending 1 messages before posting means each call restarts the four-second
            // timer instead of stacking several.
            overlayHandler.removeMessages(1);
            overlayHandler.sendMessageDelayed(msg, 4000);

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the overlay is showing; it cancels any pending message 2 before hiding
     * the controls and clearing the flag.
     */
    void hideOverlay() {
        if (overlayShowing) {
            overlayHandler.removeMessages(2);
            Log.i("VideoPlayerActivity2", "remove View!");
            if (playerController != null)
                playerController.hideControls();
            overlayShowing = false;
            adjustLayout();
        }
    }

    private static void adjustLayout() {
        if (!Util.isHoneycombOrLater())
            return;
        if (Util.hasNavBar())
            return;

    }


    /**
     * Registered in onResume and unregistered in onPause, for battery, screen on/off and
     * com.bradara.mediacenter broadcasts.
     */
    private final BroadcastReceiver playerReceiver = new BatteryReceiver(this);
    /**
     * One handler is set on both the size button and the share button in onCreate.
     */
    private final View.OnClickListener buttonClickListener = new Player2OverlayClickListener(this);

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {     //会拦截音量键
            // Reading the stream first makes each press move exactly one step from the real level,
            // e.g. 7 becomes 8; setVolume clamps at 0 and maxVolume, and returning true keeps the
            // system from changing the volume as well.
            case KeyEvent.KEYCODE_VOLUME_UP:
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                setVolume(++startVolume);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                setVolume(--startVolume);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back closes the player; onDestroy then stops playback.
        finish();
    }


    /**
     * All setup is inside one try, so any failure, such as a missing dms_video_list extra or an
     * index outside the list, is logged and the activity finishes.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.jzplayer2);

            overlayHandler = new Player2Handler(this);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            infoView = (TextView) findViewById(R.id.player_overlay_info);
            //初始化音量控件
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            wheelBarEnabled = settings.getBoolean("enable_wheel_bar", false);
            gestureBrightnessEnabled = settings.getBoolean("enable_gesture_brightness", true);
            brightnessLayout = (LinearLayout) findViewById(R.id.media_player_overlay_brightness_layout);
            volumeLayout = (LinearLayout) findViewById(R.id.media_player_overlay_volume_layout);
            brightnessBar = (VerticalProgressBar) findViewById(R.id.media_player_overlay_brightness_seekbar);
            volumeBar = (VerticalProgressBar) findViewById(R.id.media_player_overlay_volume_seekbar);
            savedState = savedInstanceState;

            final Bundle state = savedState;
            final View shiv = findViewById(R.id.root_view);
            final Uri videoUrl = getIntent().getData();
            // The controller gets the root view, this activity as the video callback, the intent's
            // data URI and any saved state from a previous instance.
            playerController = new Player2PlaybackOverlay(this, shiv, this, videoUrl, state);
            titleView = (TextView) findViewById(R.id.player_overlay_title);
            batteryView = (TextView) findViewById(R.id.player_overlay_battery);
            sizeButton = (ImageButton) findViewById(R.id.player_overlay_size);
            sizeButton.setOnClickListener(buttonClickListener);

            shareButton = (ImageButton) findViewById(R.id.video_share);
            shareButton.setOnClickListener(buttonClickListener);
            mediaCenter = new VideoPlayServiceImpl();
            Intent intent = getIntent();
            if (intent != null) {
                ItemPage page = (ItemPage) intent.getSerializableExtra("dms_video_list");
                currentIndex = page.getIndex();
                mediaItems = page.getItems();
                mediaCount = mediaItems.size();
            }
            DlnaItem item = (DlnaItem) mediaItems.get(currentIndex);
            item.getUrl().toLowerCase().startsWith("file://");
            titleView.setText(item.getTitle());
            mediaCenter = new VideoPlayServiceImpl();
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Forces the window to full brightness (1.0) and marks brightness as set, so
            // brightness swipes start from 1.0 rather than from the system setting.
            lp.screenBrightness = 1f;
            getWindow().setAttributes(lp);
            brightnessUnset = false;

            // The guide helper gets this activity's private preferences (mode 0).
            guideController = new VideoGuideHelper(this, getPreferences(0));
            guideController.showNextGuide();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private VideoGuideHelper guideController;
    private DmsManager settings = DmsManager.getInstance();
    PlayerLauncher mediaCenter;
    /**
     * Added to EasyControlNative in onResume and removed in onPause.
     */
    private ControlListener controlListener = new Player2DmsStateListener(this);

    /**
     * Playback is stopped before the superclass tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (playerController != null)
            playerController.stopPlayback();
        super.onDestroy();
    }


    /**
     * The controller writes its own state into the bundle, and the size mode goes under
     * CurrentSize for onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (playerController != null) {
            playerController.saveState(outState);
        }
        outState.putInt("CurrentSize", videoSizeMode);
    }

    /**
     * Restores the size mode and marks the overlay shown as showOverlay does, but without the
     * controller call or the four-second hide timer, then recomputes the video size.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            videoSizeMode = savedInstanceState.getInt("CurrentSize");
            overlayHandler.sendEmptyMessage(2);
            if (!overlayShowing) {
                overlayShowing = true;
                if (!touchDisabled) {
                    adjustLayout();
                }
            }
            updateVideoSize();
        } catch (final android.content.res.Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback resumes before super.onResume; registration failures are only logged.
     */
    @Override
    protected void onResume() {
        if (playerController != null) {
            playerController.resumePlayback();
        }
        super.onResume();
        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction("com.bradara.mediacenter");
            registerReceiver(playerReceiver, filter);
            EasyControlNative.getInstance().addControlListener(controlListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offsets are measured from the last ACTION_DOWN. xChanged is |dy/dx|: above 2 the move counts
     * as vertical and changes volume or brightness, and at or below 0.5 it counts as horizontal
     * for seeking. xcm is the horizontal travel in centimetres (pixels / xdpi × 2.54). With dx 0,
     * xChanged is infinite, or NaN when dy is also 0; NaN fails every comparison, and
     * seekByGesture then stops at its |xcm| < 1 check.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (touchDisabled) {
            showOverlay();
            return false;
        }
        //我们可以通过以下方式获得一个像素点对应的密度独立像素。
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (screenMin == 0)
            screenMin = Math.min(dm.widthPixels, dm.heightPixels);
        float dy = event.getRawY() - touchStartY;
        float dx = event.getRawX() - touchStartX;
        float xChanged = Math.abs(dy / dx);
        float xcm = (dx / dm.xdpi) * 2.54f;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeAdjusted = false;
                touchStartX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (xChanged > 2.0f) {
                    // Volume (Up or Down - Right side)
                    if (!gestureBrightnessEnabled || touchStartX > dm.widthPixels / 2) {
                        //音量调大跟随手势
                        int sss = -(int) (dy / screenMin * maxVolume);
                        // Example: screenMin 1080, maxVolume 15, a 216 px upward swipe (dy -216)
                        // gives 216/1080×15 = 3, so volume goes to startVolume+3; a swipe worth
                        // less than one step gives 0 and changes nothing.
                        if (sss != 0) {
                            volumeAdjusted = true;
                            setVolume(sss + startVolume);
                        }
                        this.guideController.advanceGuide(PlayerGuide.VOLUME_GUIDE);
                        this.guideController.showNextGuide();
                    }

                    // Brightness (Left side)
                    if (gestureBrightnessEnabled && touchStartX < dm.widthPixels / 2) {
                        // The system SCREEN_BRIGHTNESS runs 0 to 255 and is scaled to 0..1, with
                        // 0.01 used if the setting is missing.
                        if (brightnessUnset) {
                            float brightness = 0.01f;
                            try {
                                brightness = Settings.System.getInt(
                                        getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS)
                                        / (float) 255;
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                            }
                            final WindowManager.LayoutParams lp = getWindow()
                                    .getAttributes();
                            lp.screenBrightness = brightness;
                            getWindow().setAttributes(lp);
                            brightnessUnset = false;
                        }
                        // A brightness swipe also sets volumeAdjusted, so lifting the finger
                        // afterwards does not toggle the overlay.
                        volumeAdjusted = true;
                        // An upward swipe the length of screenMin adds 0.07, clamped to [0.01, 1].
                        // Example: from 0.5, half of screenMin upward gives 0.535, shown as level
                        // round(0.535×15) = 8 of 15.
                        float d = -dy / screenMin * 0.07f;
                        final WindowManager.LayoutParams lpp = getWindow().getAttributes();
                        lpp.screenBrightness = Math.min(
                                Math.max(lpp.screenBrightness + d, 0.01f), 1);
                        getWindow().setAttributes(lpp);
                        int level = Math.round(lpp.screenBrightness * 15);
                        showOverlayInfo(new StringBuilder(String.valueOf(getString(R.string.brightness))).append('\u00A0').append(level).toString());
                        brightnessLayout.setVisibility(View.VISIBLE);
                        // Each move removes the pending 1006 and posts a new one, so it fires one
                        // second after the last brightness change.
                        overlayHandler.removeMessages(1006);
                        overlayHandler.sendEmptyMessageDelayed(1006, 1000);
                        brightnessBar.setMax(15);
                        brightnessBar.setProgress(level);
                        brightnessBar.invalidate();
                        this.guideController.advanceGuide(PlayerGuide.BRIGHTNESS_GUIDE);
                        this.guideController.showNextGuide();
                    }
                }
                // With end false this only previews the seek in the info text; the seek itself
                // happens on ACTION_UP.
                seekByGesture(xChanged, xcm, false);
                break;
            case MotionEvent.ACTION_UP:
                // Seek (Right or Left move)
                if (!volumeAdjusted) {
                    // A tap, or any gesture that changed neither volume nor brightness, toggles
                    // the overlay.
                    if (!overlayShowing)
                        showOverlay();
                    else
                        hideOverlay();
                }
                seekByGesture(xChanged, xcm, true);
                break;
        }
        // Returning true only after a volume or brightness change marks the event as consumed.
        return volumeAdjusted;
    }

    /**
     * Returns early in wheel-bar mode, for mostly vertical moves (xChanged above 0.5) and for
     * under 1 cm of horizontal travel. Only when end is true is the target passed to the
     * controller.
     */
    private void seekByGesture(float xChanged, float xcm, boolean end) {
        if (wheelBarEnabled || xChanged > 0.5F) {
            return;
        }
        if (Math.abs(xcm) < 1F) {
            return;
        }

        if (!overlayShowing) showOverlay();

        //如何从手指cm到视频秒
        int delta;
        long position, length;
        // Without a controller, position and length are 0, so the clamps below reduce any delta to
        // 0.
        if (playerController != null) {
            length = playerController.getDuration();
            position = playerController.getCurrentPosition();
        } else {
            position = 0;
            length = 0;
        }

        // The step grows with the fourth power of distance, signed by direction, then clamps keep
        // position + delta within 0..length. Example: 4 cm right gives 3000 + 600000×0.0625 =
        // 40500 ms; at position 100000 with length 120000 it is cut to 20000.
        delta = (int) (Math.signum(xcm) * (3000 + 600000 * Math.pow(xcm / 8, 4)));
        if (delta > 0 && delta + position > length) delta = (int) (length - position);
        if (delta < 0 && delta + position < 0) delta = (int) -position;
        if (end && playerController != null) playerController.a((int) position + delta);
        // The info shows the signed offset and, in parentheses, the resulting time; the explicit
        // "+" is only added for non-negative deltas.
        final String title = String.format("%s%s (%s)",
                delta >= 0 ? "+" : "",
                Util.millisToString(delta),
                Util.millisToString(position + delta));

        showOverlayInfo(title);
        guideController.advanceGuide(PlayerGuide.SEEK_GUIDE);
        guideController.showNextGuide();
    }


    /**
     * Unmutes, clamps the request to 0..maxVolume and applies it with no flags, so no system
     * volume UI appears. It then shows the level in the info text and on volumeBar and restarts
     * the one-second 1007 timer.
     */
    private void setVolume(int currentVolume) {
        Log.i("VideoPlayerActivity2", "mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, bMute);" + false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        currentVolume = Math.min(Math.max(currentVolume, 0), maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        showOverlayInfo(new StringBuilder(String.valueOf(getString(R.string.volume)))
                .append('\u00A0').append(Integer.toString(currentVolume)).toString());
        volumeLayout.setVisibility(View.VISIBLE);
        overlayHandler.removeMessages(1007);
        overlayHandler.sendEmptyMessageDelayed(1007, 1000);
        volumeBar.setMax(maxVolume);
        volumeBar.setProgress(currentVolume);
        volumeBar.invalidate();
    }

    /**
     * Any trackball event shows the overlay and is consumed.
     */
    @Override
    public boolean onTrackballEvent(final MotionEvent event) {
        showOverlay();
        return true;
    }

    /**
     * Playback is suspended before super.onPause. unregisterReceiver throws for a receiver that
     * was never registered, so that case is caught and only logged.
     */
    @Override
    protected void onPause() {
        if (playerController != null) {
            playerController.suspendPlayback();
        }
        super.onPause();
        try {
            unregisterReceiver(playerReceiver);
            EasyControlNative.getInstance().removeControlListener(controlListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only stores the frame size, visible area and sample aspect ratio, then posts message 1111,
     * so any follow-up work runs on the handler's thread rather than the caller's.
     */
    @Override
    public void setSurfaceSize(final int width, final int height, final int visible_width,
                               final int visible_height, final int sar_num, final int sar_den) {
        videoHeight = height;
        videoWidth = width;
        visibleHeight = visible_height;
        visibleWidth = visible_width;
        sarNum = sar_num;
        sarDen = sar_den;
        final Message msg = overlayHandler.obtainMessage(1111);
        overlayHandler.sendMessage(msg);
    }

    /**
     * Single text view for transient volume, brightness and seek messages, looked up in onCreate.
     */
    TextView infoView;

    /**
     * show overlay
     */
    void showOverlayInfo(final String str) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(str);
        // Each call cancels the pending 4 and posts a fresh one, so message 4 fires one second
        // after the latest text.
        overlayHandler.removeMessages(4);
        overlayHandler.sendEmptyMessageDelayed(4, 1000);
    }

    /**
     * show overlay text from a string resource
     */
    void showOverlayInfo(final int resId) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(resId);
        overlayHandler.removeMessages(4);
        overlayHandler.sendEmptyMessageDelayed(4, 1000);
    }

    void hideBrightnessLayout() {
        brightnessLayout.setVisibility(View.INVISIBLE);
    }

    void hideVolumeLayout() {
        volumeLayout.setVisibility(View.INVISIBLE);
    }

    boolean canShowProgress() {
        return !overlayDisabled && overlayShowing;
    }

    void hideOverlayInfo() {
        // The fade-out only starts when the text is visible, so repeated calls do not replay the
        // animation.
        if (infoView.getVisibility() == View.VISIBLE)
            infoView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        infoView.setVisibility(View.INVISIBLE);
    }

    /** Hook run when the share button is pressed; it does nothing. */
    static void onShareCommand() {
    }

    /** Hook run on each progress tick of the overlay; it does nothing. */
    static void onProgressTick() {
    }

    void resetCurrentIndex() {
        currentIndex = 0;
    }

    /**
     * Takes the decor view's size. When its shape disagrees with the configured orientation (wider
     * than tall in portrait, or taller than wide in landscape), width and height are used as they
     * are; otherwise they are swapped.
     */
    void updateVideoSize() {
        final int width = getWindow().getDecorView().getWidth();
        final int height = getWindow().getDecorView().getHeight();
        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        int sw;
        int sh;

        if (width > height && isPortrait || width < height && !isPortrait) {
            sw = width;
            sh = height;
        } else {
            sw = height;
            sh = width;
        }

        // A zero side on either the window or the video means no usable size yet, so nothing is
        // computed.
        if (sw * sh == 0 || videoWidth * videoHeight == 0) {
            Log.e("VideoPlayerActivity2", "Invalid surface size");
            return;
        }

        // vr is the visible frame's aspect scaled by the sample aspect ratio, e.g. 720×576 visible
        // with sar 16/15 gives 1.25×1.0667 ≈ 1.333.
        double sar = (double) sarNum / sarDen;
        double vr;
        int dw;

        if (sar == 1.0) {
            vr = (double) visibleWidth / visibleHeight;
        } else {
            vr = sar * visibleWidth / visibleHeight;
        }
        double dar = (double) sh / sw;

        switch (videoSizeMode) {
            case 6:
                dw = visibleHeight;
                break;
            default:
                break;
        }
    }


}
