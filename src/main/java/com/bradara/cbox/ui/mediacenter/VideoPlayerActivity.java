/*
 * Plays a list of video items in a full-screen activity, drawing a VlcMediaPlayer's output onto a
 * SurfaceView inside a frame that is resized to one of seven aspect modes. onCreate builds the
 * player, binds the overlay views and listeners, and then calls loadPlaylist unless the first-use
 * teaching view must be shown. loadPlaylist takes an ItemPage from the launching intent and hands
 * the player to the shared PlayServiceControl. Timed UI work goes through a Handler by message
 * code: 1 is scheduled after an overlay timeout, 2 is sent whenever the overlay is shown, 4 is
 * scheduled after info text, and 1111 is sent when LibVLC reports new surface sizes. Touch drags
 * change volume, window brightness or playback position. The broadcast receiver, the DmsManager
 * listener and the control listener are registered in onResume and removed in onPause.
 */
package com.bradara.cbox.ui.mediacenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.services.mediacenter.PlayServiceControl;
import com.bradara.cbox.services.mediacenter.PlaybackCallback;
import com.bradara.cbox.services.mediacenter.ProgressListener;
import com.bradara.cbox.services.player.PlayerBase;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.VlcMediaPlayer;
import com.bradara.easycontrol.EasyControlNative;

import java.util.List;

import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVlcException;
import org.videolan.vlc.Util;

public final class VideoPlayerActivity extends Activity implements IVideoPlayer {
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    private FrameLayout surfaceFrame;
    /**
     * Selects the case used in updateSurfaceLayout (0 to 6). It is the only state saved across
     * recreation, under "CurrentSize".
     */
    int sizeMode = 0;
    /**
     * Index into items of the video being shown, taken from the ItemPage in loadPlaylist.
     */
    int currentIndex;
    private int mediaState;
    PlayServiceControl mediaCenterManager;
    boolean isFileSource;
    /**
     * Raw list from ItemPage.getItems(); its entries are cast to DlnaItem when read.
     */
    List items;
    LinearLayout loadingView;
    PlayerBase player;
    /**
     * Holds the VolumeControlView created in onCreate; onTouchEvent casts it back to reach its
     * volume bar.
     */
    PlaybackCallback controlView;
    TextView titleView;
    TextView systimeView;
    TextView batteryView;
    TextView timeView;
    TextView lengthView;
    TextView infoView;
    SeekBar seekBar;
    boolean progressUpdating;
    private View headerView;
    private View optionOverlay;
    private View playerOverlay;
    private ImageButton sizeButton;
    private ImageButton shareButton;
    /**
     * PlayerHandler bound to this activity; overlay timeouts and info hiding are posted to it as
     * numbered messages.
     */
    Handler handler;
    /**
     * This size, the video size and the sample aspect ratio below are filled only by
     * setSurfaceSize. updateSurfaceLayout logs and returns while surface width times height is
     * zero.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private int videoWidth;
    private int videoHeight;
    /**
     * sarNum divided by sarDen gives the pixel aspect ratio; a value of 1 means square pixels.
     */
    private int sarNum;
    private int sarDen;
    boolean isPaused;
    AudioManager audioManager;
    private int maxVolume;
    private boolean enableGestureBrightness;
    private boolean enableWheelBar;
    /**
     * True while the overlay counts as shown. It is set even when controlsLocked keeps the views
     * hidden.
     */
    boolean overlayVisible;
    /**
     * Reset on every touch down and set when a drag changes volume or brightness, so the following
     * touch up does not also toggle the overlay.
     */
    boolean gestureChanged;
    private float startVolume;
    /**
     * Until the first brightness drag the window follows the system brightness. That drag first
     * copies the system value into the window attributes and then clears this flag.
     */
    private boolean brightnessNotSaved = true;
    boolean playbackStarted = false;
    private boolean controlsLocked = false;
    int listSize;
    /**
     * When true, lengthView shows the time left as "- " followed by length minus position.
     */
    boolean showRemainingTime = false;
    /**
     * Shared DmsManager instance; eventObserver is added to it in onResume and removed in onPause.
     */
    DmsManager eventDispatcher = DmsManager.getInstance();
    /**
     * Each listener object is built once per activity with a back reference, so the same instance
     * can be registered and later unregistered.
     */
    private final SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);
    private final BroadcastReceiver screenReceiver = new PlayerCommandReceiver(this);
    private final SeekBar.OnSeekBarChangeListener seekListener = new PlayerSeekBarListener(this);
    private final ProgressListener controlListener = new PlayerPlaybackListener(this);
    private final View.OnClickListener clickListener = new PlayerOverlayClickListener(this);
    private DmsChangeListener eventObserver = new PlayerExitListener(this);
    private ControlListener easyControlListener = new PlayerDmsStateListener(this);
    private Vibrator vibrator;
    private float touchStartX;
    private float touchStartY;
    /**
     * Smaller screen dimension in pixels. It is computed on the first touch and scales vertical
     * drags for volume and brightness.
     */
    private int screenMinSize;
    FrameLayout teachVideoView;
    private Button teachConfirmButton;
    SharedPreferences softInfoPrefs;

    /**
     * Turns a mostly horizontal drag into a seek offset; scaleFactor is the drag's |dy/dx| slope
     * and currentScaleSpan its horizontal length in centimetres. It does nothing when the wheel
     * bar is enabled, the slope exceeds 0.5 or the drag is under 1 cm. For a 4 cm drag to the
     * right: (4/8)^4 = 0.0625, times 600000 is 37500, plus 3000 gives 40500 ms; an 8 cm drag gives
     * 603000 ms. Only the final call on touch up seeks; move events just show the preview text.
     */
    private void seekByGesture(float scaleFactor, float currentScaleSpan, boolean finalize) {
        if (this.enableWheelBar || ((double) scaleFactor) > 0.5d || Math.abs(currentScaleSpan) < 1.0f) {
            return;
        }
        if (!this.overlayVisible) {
            showControls(4000);
        }
        long mlength = this.player.getLength();
        long time = this.player.getPosition();
        // The seek offset grows with the fourth power of the swipe distance
        int delta = (int) (Math.signum(currentScaleSpan) * (600000.0d * Math.pow(currentScaleSpan / 8.0f, 4.0d) + 3000.0d));
        // Clamps the target between 0 and the length. At 60000 ms of a 90000 ms video, +40500
        // becomes +30000.
        if (delta > 0 && ((long) delta) + time > mlength) {
            delta = (int) (mlength - time);
        }
        if (delta < 0 && ((long) delta) + time < 0) {
            delta = (int) (-time);
        }
        if (finalize) {
            this.player.seekTo(time + ((long) delta));
        }
        // Shown on every call, including the final one, so the user sees the offset and the target
        // position; showInfo hides it after one second.
        showInfo(String.format("%s%s (%s)", new Object[]{delta >= 0 ? "+" : "", Util.millisToString((long) delta), Util.millisToString(((long) delta) + time)}));
    }

    /**
     * Reads the launch intent's "dms_video_list" ItemPage to set currentIndex, items and listSize,
     * and reads "media_state" (default 0). The current item's URL sets isFileSource, and its title
     * fills the header. An existing PlayServiceControl instance is reused; otherwise one is built
     * from the same ItemPage with the argument 2. In both cases the player is attached to it.
     */
    final void loadPlaylist() {
        Intent intent = getIntent();
        ItemPage slist = null;
        if (intent != null) {
            slist = (ItemPage) intent.getSerializableExtra("dms_video_list");
            this.currentIndex = slist.getIndex();
            this.items = slist.getItems();
            this.listSize = this.items.size();
            this.mediaState = intent.getIntExtra("media_state", 0);
            String state = " state = " + this.mediaState;
        }
        DlnaItem dlnaItem = (DlnaItem) this.items.get(this.currentIndex);
        if (dlnaItem.getUrl().toLowerCase().startsWith("file://")) {
            this.isFileSource = true;
        }
        this.titleView.setText(dlnaItem.getTitle());
        // When an instance already exists, the ItemPage read above is not passed to it here; only
        // the player is set.
        this.mediaCenterManager = PlayServiceControl.getInstance();
        if (this.mediaCenterManager == null) {
            this.mediaCenterManager = new PlayServiceControl(this, slist, 2);
        }
        this.mediaCenterManager.setDlnaService(this.player);
    }

    /**
     * Shows the overlay and schedules message 1 after timeout milliseconds, replacing any earlier
     * pending one. With timeout 0 nothing is scheduled and any pending message 1 stays. When
     * controlsLocked, overlayVisible still becomes true but the views stay hidden. Callers use
     * 4000 for a short display and 3600000 (one hour) for a persistent one.
     */
    private void showControls(int timeout) {
        try {
            this.handler.sendEmptyMessage(2);
            if (!this.overlayVisible) {
                this.overlayVisible = true;
                if (!this.controlsLocked) {
                    this.headerView.setVisibility(View.VISIBLE);
                    this.optionOverlay.setVisibility(View.VISIBLE);
                    this.playerOverlay.setVisibility(View.VISIBLE);
                    setSystemUiVisible(false);
                }
            }
            Message message = this.handler.obtainMessage(1);
            if (timeout != 0) {
                this.handler.removeMessages(1);
                this.handler.sendMessageDelayed(message, (long) timeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the three overlay views and switches the system UI flags back on; it does nothing when
     * the overlay is already hidden. Pending message 2 is dropped first. The animation resource
     * plays on each view only when the call is not forced and controls are not locked. Taps pass
     * forced = true, so the views hide at once.
     */
    void hideControls(boolean forced) {
        if (this.overlayVisible) {
            this.handler.removeMessages(2);
            Log.i("VideoPlayerActivity", "remove View!");
            if (!forced && !this.controlsLocked) {
                this.headerView.startAnimation(AnimationUtils.loadAnimation(this, 17432577));
                this.optionOverlay.startAnimation(AnimationUtils.loadAnimation(this, 17432577));
                this.playerOverlay.startAnimation(AnimationUtils.loadAnimation(this, 17432577));
            }
            this.headerView.setVisibility(View.INVISIBLE);
            this.optionOverlay.setVisibility(View.INVISIBLE);
            this.playerOverlay.setVisibility(View.INVISIBLE);
            this.overlayVisible = false;
            setSystemUiVisible(true);
        }
    }

    /**
     * Same as showControls without any timeout handling, so it neither schedules nor cancels
     * message 1. onRestoreInstanceState uses it so that no auto-hide is scheduled.
     */
    final void showOverlay() {
        this.handler.sendEmptyMessage(2);
        if (!this.overlayVisible) {
            this.overlayVisible = true;
            if (!this.controlsLocked) {
                this.headerView.setVisibility(View.VISIBLE);
                this.optionOverlay.setVisibility(View.VISIBLE);
                this.playerOverlay.setVisibility(View.VISIBLE);
                setSystemUiVisible(false);
            }
        }
    }

    /**
     * One hour in milliseconds. It is long enough to act as no timeout while still replacing any
     * shorter pending hide.
     */
    void showControlsPersistent() {
        showControls(3600000);
    }

    void showControlsTimed() {
        showControls(4000);
    }

    /**
     * Sends message 4 at once; showInfo schedules the same code one second later.
     */
    void hideInfoNow() {
        this.handler.sendEmptyMessageDelayed(4, 0L);
    }

    void markGestureHandled() {
        this.gestureChanged = true;
    }

    /**
     * Syncs the seek bar, clock and time labels with the player and returns the position in ms;
     * the seek bar works in milliseconds. With position 30000, length 90000 and showRemainingTime
     * set, the length label shows "- " and the formatted 60000.
     */
    int setOverlayProgress() {
        int time = (int) this.player.getPosition();
        int length = (int) this.player.getLength();
        this.seekBar.setMax(length);
        this.seekBar.setProgress(time);
        this.systimeView.setText(DateFormat.format("kk:mm", System.currentTimeMillis()));
        this.timeView.setText(Util.millisToString(time));
        // When length is 0 or less, the plain length is shown even when showRemainingTime is set.
        this.lengthView.setText(this.showRemainingTime && length > 0 ? "- " + Util.millisToString(length - time) : Util.millisToString(length));
        return time;
    }

    /**
     * True only when not paused, the overlay is shown and progressUpdating is set.
     */
    boolean canShowProgress() {
        return !this.isPaused && this.overlayVisible && this.progressUpdating;
    }

    /**
     * The animation starts only when the view is VISIBLE (0), so an info view that is already
     * hidden does not animate again.
     */
    void fadeOutInfo() {
        if (this.infoView.getVisibility() == 0) {
            this.infoView.startAnimation(AnimationUtils.loadAnimation(this, 17432577));
        }
        this.infoView.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call restarts the one-second hide delay. Rapid updates during a drag keep the text on
     * screen until one second after the last one.
     */
    void showInfo(String text) {
        this.infoView.setVisibility(View.VISIBLE);
        this.infoView.setText(text);
        this.handler.removeMessages(4);
        this.handler.sendEmptyMessageDelayed(4, 1000);
    }

    /**
     * Same as showInfo but takes a string resource id.
     */
    void showInfoResource(int textId) {
        this.infoView.setVisibility(View.VISIBLE);
        this.infoView.setText(textId);
        this.handler.removeMessages(4);
        this.handler.sendEmptyMessageDelayed(4, 1000L);
    }

    /**
     * Cancels any pending hide and schedules none, so the text stays until something else hides
     * it; used for the pause text after restore.
     */
    private void showInfoNoHide(String text) {
        this.infoView.setVisibility(View.VISIBLE);
        this.infoView.setText(text);
        this.handler.removeMessages(4);
    }

    /**
     * Acts only on Honeycomb or later with a navigation bar. On the platform View, flag 1 is
     * SYSTEM_UI_FLAG_LOW_PROFILE and 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION. So true dims the bars
     * (when hasCombBar) or hides them, and false clears the flags. The overlay code passes false
     * when showing controls and true when hiding them.
     */
    private void setSystemUiVisible(boolean show) {
        if (Util.isHoneycombOrLater() && Util.hasNavBar()) {
            int flag = 0;
            if (show) {
                if (Util.hasCombBar()) {
                    flag = 1;
                } else {
                    flag = 2;
                }
            }
            this.surfaceView.setSystemUiVisibility(flag);
        }
    }

    /**
     * Computes the visible video size dw by dh from the decor view size, the video's display
     * aspect ratio and sizeMode, then sizes the surface frame to it. It logs an error and returns
     * while the decor or surface size is zero, so it needs setSurfaceSize to have stored nonzero
     * values first.
     */
    final void updateSurfaceLayout() {
        boolean portrait = true;
        int screenWidth = getWindow().getDecorView().getWidth();
        int screenHeight = getWindow().getDecorView().getHeight();
        // Configuration orientation 1 is ORIENTATION_PORTRAIT. If the decor size still has the
        // other shape, width and height are swapped so dw and dh match the orientation.
        if (getResources().getConfiguration().orientation != 1) {
            portrait = false;
        }
        int dw;
        int dh;
        if ((screenWidth > screenHeight && portrait) || (screenWidth < screenHeight && !portrait)) {
            dw = screenHeight;
            dh = screenWidth;
        } else {
            dw = screenWidth;
            dh = screenHeight;
        }
        if (dw * dh == 0 || this.surfaceWidth * this.surfaceHeight == 0) {
            Log.e("VideoPlayerActivity", "Invalid surface size");
            return;
        }
        // With non-square pixels the width is stretched by the ratio. For example, 720 by 576
        // video with 16/11 gives a display width of about 1047 and a ratio of about 1.82.
        double pixelAspectRatio = ((double) this.sarNum) / this.sarDen;
        double displayWidth;
        double displayAspectRatio;
        if (pixelAspectRatio == 1.0d) {
            displayWidth = (double) this.videoWidth;
            displayAspectRatio = ((double) this.videoWidth) / this.videoHeight;
        } else {
            displayWidth = pixelAspectRatio * this.videoWidth;
            displayAspectRatio = displayWidth / this.videoHeight;
        }
        double screenAspectRatio = ((double) dw) / dh;
        // Mode 0 fits the whole video inside the screen, 1 fits the width and 2 fits the height.
        // Mode 3 keeps the full screen size, and 4 and 5 fit fixed ratios of about 1.78 and 1.33.
        // Mode 6 uses the video height and display width, and any other value acts like 3.
        switch (this.sizeMode) {
            case 0:
                // Example: a 1920 by 1080 screen (ratio 1.78) with a video ratio of 1.33 is not
                // narrower than the video, so dh stays 1080 and dw becomes 1440.
                if (screenAspectRatio < displayAspectRatio) {
                    dh = (int) (((double) dw) / displayAspectRatio);
                    break;
                }
                dw = (int) (((double) dh) * displayAspectRatio);
                break;
            case 1:
                dh = (int) (((double) dw) / displayAspectRatio);
                break;
            case 2:
                dw = (int) (((double) dh) * displayAspectRatio);
                break;
            case 3:
                break;
            case 4:
                if (screenAspectRatio < 1.7777777910232544d) {
                    dh = (int) (((double) dw) / 1.7777777910232544d);
                    break;
                }
                dw = (int) (((double) dh) * 1.7777777910232544d);
                break;
            case 5:
                if (screenAspectRatio < 1.3333333730697632d) {
                    dh = (int) (((double) dw) / 1.3333333730697632d);
                    break;
                }
                dw = (int) (((double) dh) * 1.3333333730697632d);
                break;
            case 6:
                dh = this.videoHeight;
                dw = (int) displayWidth;
                break;
            default:
                break;
        }
        // The surface buffer keeps the size LibVLC reported, and the view is scaled by
        // dw/videoWidth and dh/videoHeight. When the buffer is larger than the video, the extra
        // area falls outside the dw by dh frame. With a 1920 surface width, a 1440 video width and
        // dw 1440, lp.width is 1920.
        this.surfaceHolder.setFixedSize(this.surfaceWidth, this.surfaceHeight);
        ViewGroup.LayoutParams lp = this.surfaceView.getLayoutParams();
        lp.width = (this.surfaceWidth * dw) / this.videoWidth;
        lp.height = (this.surfaceHeight * dh) / this.videoHeight;
        this.surfaceView.setLayoutParams(lp);
        ViewGroup.LayoutParams framelp = this.surfaceFrame.getLayoutParams();
        framelp.width = dw;
        framelp.height = dh;
        this.surfaceFrame.setLayoutParams(framelp);
        this.surfaceView.invalidate();
    }

    /**
     * Called through IVideoPlayer with the surface buffer size, the video size and the sample
     * aspect ratio as numerator and denominator; the last two parameters are stored as sarNum and
     * sarDen. No layout is done here; the method sends message 1111 to the handler.
     */
    @Override
    public final void setSurfaceSize(int currentWidth, int currentHeight, int previewWidth, int previewHeight, int nine, int sixteen) {
        this.surfaceHeight = currentHeight;
        this.surfaceWidth = currentWidth;
        this.videoHeight = previewHeight;
        this.videoWidth = previewWidth;
        this.sarNum = nine;
        this.sarDen = sixteen;
        this.handler.sendMessage(this.handler.obtainMessage(1111));
    }

    /**
     * The player is created before any view is bound, and the views and listeners are bound only
     * when VlcMediaPlayer was constructed without LibVlcException. Every exception during setup is
     * caught and printed, and the activity stays open.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.jzplayer);
            this.handler = new PlayerHandler(this);
            this.vibrator = (Vibrator) getSystemService("vibrator");
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            this.mediaState = 0;
            this.isFileSource = false;
            boolean vlcInited = false;
            try {
                this.player = new VlcMediaPlayer();
                vlcInited = true;
            } catch (LibVlcException e) {
                Log.d("VideoPlayerActivity", "LibVLC initialisation failed");
            }
            // Without LibVLC the player views are not set up
            if (vlcInited) {
                this.teachVideoView = (FrameLayout) findViewById(R.id.teach_video);
                this.teachConfirmButton = (Button) findViewById(R.id.iamknow);
                this.teachConfirmButton.setOnClickListener(new FirstUseClickListener(this));
                this.loadingView = (LinearLayout) findViewById(R.id.linearLayoutloading);
                this.surfaceView = (SurfaceView) findViewById(R.id.player_surface);
                this.surfaceHolder = this.surfaceView.getHolder();
                // The "chroma_format" preference picks the surface pixel format. "YV12" applies
                // only on Gingerbread or later, "RV16" is checked next, and any other value takes
                // the last branch.
                String chroma = sharedPreferences.getString("chroma_format", "");
                if (Util.isGingerbreadOrLater() && chroma.equals("YV12")) {
                    this.surfaceHolder.setFormat(842094169);
                } else if (chroma.equals("RV16")) {
                    this.surfaceHolder.setFormat(4);
                } else {
                    this.surfaceHolder.setFormat(2);
                }
                this.surfaceHolder.addCallback(this.surfaceCallback);
                this.surfaceFrame = (FrameLayout) findViewById(R.id.player_surface_frame);
                this.headerView = findViewById(R.id.player_overlay_header);
                this.optionOverlay = findViewById(R.id.option_overlay);
                this.playerOverlay = findViewById(R.id.player_overlay);
                this.titleView = (TextView) findViewById(R.id.player_overlay_title);
                this.systimeView = (TextView) findViewById(R.id.player_overlay_systime);
                this.batteryView = (TextView) findViewById(R.id.player_overlay_battery);
                this.timeView = (TextView) findViewById(R.id.player_overlay_time);
                this.lengthView = (TextView) findViewById(R.id.player_overlay_length);
                this.infoView = (TextView) findViewById(R.id.player_overlay_info);
                this.sizeButton = (ImageButton) findViewById(R.id.player_overlay_size);
                this.sizeButton.setOnClickListener(this.clickListener);
                this.shareButton = (ImageButton) findViewById(R.id.video_share);
                this.shareButton.setOnClickListener(this.clickListener);
                this.seekBar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
                this.seekBar.setOnSeekBarChangeListener(this.seekListener);
                this.audioManager = (AudioManager) getSystemService("audio");
                // Stream 3 is STREAM_MUSIC. It is unmuted, and its maximum sets the scale for
                // volume drags.
                this.audioManager.setStreamMute(3, false);
                this.maxVolume = this.audioManager.getStreamMaxVolume(3);
                this.enableWheelBar = sharedPreferences.getBoolean("enable_wheel_bar", false);
                this.enableGestureBrightness = sharedPreferences.getBoolean("enable_gesture_brightness", true);
                this.controlView = new VolumeControlView(this);
                this.controlView.setProgressListener(this.controlListener);
                ((FrameLayout) findViewById(R.id.player_control)).addView((View) this.controlView);
            }
            // When "first_use_video" is 0, the method returns before loadPlaylist, so the teaching
            // view stays shown and no playlist is loaded here. Any other value hides the teaching
            // view and loads the playlist.
            softInfoPrefs = getSharedPreferences("softinfo", Activity.MODE_PRIVATE);
            if (softInfoPrefs.getInt("first_use_video", 0) == 0) {
                return;
            }
            teachVideoView.setVisibility(View.GONE);
            loadPlaylist();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Calls onDmsChanged on the observer once before registering anything. It then listens for
     * battery changes, screen on and off, and "com.bradara.mediacenter" broadcasts.
     */
    @Override
    protected final void onResume() {
        super.onResume();
        try {
            if (this.eventObserver != null) {
                this.eventObserver.onDmsChanged();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("com.bradara.mediacenter");
            // Paired with unregisterReceiver and removeListener in onPause.
            registerReceiver(this.screenReceiver, intentFilter);
            this.eventDispatcher.addListener(this.eventObserver);
            EasyControlNative.getInstance().addControlListener(easyControlListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver is unregistered first, so the command 18 broadcast sent below on the same
     * action does not reach this activity. The method also clears keep-screen-on and sets the
     * control view to its paused state.
     */
    @Override
    protected final void onPause() {
        super.onPause();
        try {
            unregisterReceiver(this.screenReceiver);
            this.surfaceView.setKeepScreenOn(false);
            this.controlView.onPlayStateChanged(false);
            Intent intent = new Intent("com.bradara.mediacenter");
            intent.putExtra("com.bradara.mediacenter.command", 18);
            sendBroadcast(intent);
            this.eventDispatcher.removeListener(this.eventObserver);
            EasyControlNative.getInstance().removeControlListener(easyControlListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only sizeMode is saved; the playback position and the playlist are not stored here.
     */
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CurrentSize", this.sizeMode);
    }

    /**
     * After recreation the UI takes on the paused look. The loading view is hidden, the saved size
     * mode is applied, the overlay shows without a timeout and the pause text shows without
     * auto-hide. Only Resources.NotFoundException is caught.
     */
    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            this.loadingView.setVisibility(View.GONE);
            this.sizeMode = savedInstanceState.getInt("CurrentSize");
            showOverlay();
            updateSurfaceLayout();
            this.controlView.onPlayStateChanged(false);
            showInfoNoHide(getResources().getString(R.string.pause));
            this.surfaceView.setKeepScreenOn(false);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles drags while controls are unlocked and returns gestureChanged, so an event counts as
     * consumed only when a drag changed volume or brightness. When controls are locked, any touch
     * shows them for 4000 ms and returns false.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.controlsLocked) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (this.screenMinSize == 0) {
                this.screenMinSize = Math.min(dm.widthPixels, dm.heightPixels);
            }
            // Deltas are measured from the position saved on the last down event. touchSlope is
            // |dy/dx|, which is infinite for a purely vertical drag, and touchXcm converts dx to
            // centimetres using the x dpi.
            float summery = event.getRawY() - this.touchStartY;
            float summerx = event.getRawX() - this.touchStartX;
            float touchSlope = Math.abs(summery / summerx);
            float touchXcm = (summerx / dm.xdpi) * 2.54f;
            // Masking with 255 keeps only the action code: 0 is down, 1 is up and 2 is move.
            switch (event.getAction() & 255) {
                case 0:
                    this.touchStartY = event.getRawY();
                    this.startVolume = (float) this.audioManager.getStreamVolume(3);
                    this.gestureChanged = false;
                    this.touchStartX = event.getRawX();
                    break;
                case 1:
                    // A tap without a gesture toggles the overlay; after a gesture the overlay
                    // stays as it was.
                    if (!this.gestureChanged) {
                        if (!this.overlayVisible) {
                            showControls(4000);
                        } else {
                            hideControls(true);
                        }
                    }
                    // Every release runs the seek check, which seeks only for a mostly horizontal
                    // drag of at least 1 cm.
                    seekByGesture(touchSlope, touchXcm, true);
                    break;
                case 2:
                    // A slope above 2 means the drag is mostly vertical.
                    if (touchSlope > 2.0f) {
                        // Vertical swipe: volume on the right half, brightness on the left half
                        if (!this.enableGestureBrightness || this.touchStartX > ((float) (dm.widthPixels / 2))) {
                            // Upward drags are negative in screen coordinates, hence the negation.
                            // Volume is set from startVolume plus the total drag, so it does not
                            // build up across move events. With screenMinSize 1080, maxVolume 15
                            // and a 540 px upward drag, d = 7 (7.5 truncated); from a start volume
                            // of 5 the new volume is 12, clamped to 0 to 15.
                            int d = -((int) ((summery / ((float) this.screenMinSize)) * ((float) this.maxVolume)));
                            int v = (int) Math.min(Math.max(((float) d) + this.startVolume, 0.0f), (float) this.maxVolume);
                            if (d != 0) {
                                this.audioManager.setStreamVolume(3, v, 0);
                                this.gestureChanged = true;
                                showInfo(new StringBuilder(String.valueOf(getString(R.string.volume))).append(Integer.toString(v)).toString());
                                ((VolumeControlView) this.controlView).getVolumeBar().setProgress(v);
                            }
                        }
                        // Brightness instead changes relative to the current window value on every
                        // move, using the total drag so far, so the change builds up over events.
                        // A 108 px upward drag on a 1080 screen adds 0.007 per event, clamped to
                        // the range 0.01 to 1.0.
                        if (this.enableGestureBrightness && this.touchStartX < ((float) (dm.widthPixels / 2))) {
                            if (this.brightnessNotSaved) {
                                float brightnesstemp = 0.01f;
                                try {
                                    // The system setting runs from 0 to 255; if it is missing,
                                    // 0.01 is used.
                                    brightnesstemp = ((float) Settings.System.getInt(getContentResolver(), "screen_brightness")) / 255.0f;
                                } catch (Settings.SettingNotFoundException e) {
                                    e.printStackTrace();
                                }
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.screenBrightness = brightnesstemp;
                                getWindow().setAttributes(lp);
                                this.brightnessNotSaved = false;
                            }
                            this.gestureChanged = true;
                            WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                            lp2.screenBrightness = Math.min(Math.max(lp2.screenBrightness + ((-summery / ((float) this.screenMinSize)) * 0.07f), 0.01f), 1.0f);
                            getWindow().setAttributes(lp2);
                            // The level shown is the window brightness times 15, rounded, so it
                            // runs from 0 to 15.
                            showInfo(new StringBuilder(String.valueOf(getString(R.string.brightness))).append(Math.round(lp2.screenBrightness * 15.0f)).toString());
                        }
                    }
                    seekByGesture(touchSlope, touchXcm, false);
                    break;
                default:
                    break;
            }
            return this.gestureChanged;
        }
        showControls(4000);
        return false;
    }

    /**
     * Any trackball movement shows the controls for 4000 ms and is consumed.
     */
    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        showControls(4000);
        return true;
    }

    /**
     * Finishes directly instead of using the default back handling.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    /** Hook run when the video output starts (command 16); it does nothing. */
    static void onPlayerStartCommand() {
    }

    /** Hook run when the share button is pressed; it does nothing. */
    static void onShareCommand() {
    }
}
