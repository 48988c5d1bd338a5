/*
 * Wraps a live-TV stream player that draws into a SurfaceView and sizes that view to the video.
 * The constructor builds a stream profile, picks a VLC-based or Android-based player from its
 * latency flags, and registers a surface callback that hands surfaces to the player. When the
 * player reports video geometry through setSurfaceSize, the values are stored and a 4097 message
 * makes LayoutHandler call updateSurfaceLayout. That method fits the video to the screen using the
 * current scale mode. playUrl turns a channel path into a URL through the profile before playing
 * it.
 */
package com.bradara.cbox.services.livetv;

import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.videolan.libvlc.IVideoPlayer;
import org.videolan.vlc.Util;

import com.bradara.cbox.model.stream.DefaultStreamProfile;
import com.bradara.cbox.services.player.MediaPlayerStateListener;
import com.bradara.cbox.services.stream.MessageParseException;
import com.bradara.cbox.services.stream.MultiAndroidPlayer;
import com.bradara.cbox.services.stream.MultiPlayerBase;
import com.bradara.cbox.services.stream.MultiVlcPlayer;
import com.bradara.cbox.services.stream.PlayerConfigurator;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.Logger;

@SuppressWarnings("deprecation")
public final class LiveTvPlayHelper implements IVideoPlayer {
    /**
     * The coded frame size, its visible part and the sample aspect numerator and denominator, as
     * last given to setSurfaceSize. The constructor starts them at 1280x720 with square samples.
     */
    private int videoHeight;
    private int videoWidth;
    private int videoVisibleHeight;
    private int videoVisibleWidth;
    private int sarNum;
    private int sarDen;
    private FrameLayout container;

    private SurfaceView surfaceView;
    /**
     * Scale mode 0 to 6, as listed in updateSurfaceLayout. It starts at 3, which keeps the full
     * screen size.
     */
    private int currentScaleMode = 3;
    MultiPlayerBase player;
    SurfaceHolder holder;

    private DefaultStreamProfile config;

    /**
     * Registered on the holder in the constructor; it passes the holder and each new Surface to
     * the player.
     */
    private SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);

    /**
     * Created along with the helper, so it is bound to the looper of the thread that constructs
     * the helper, and layout updates run there.
     */
    private BaseHandler handler = new LayoutHandler(this);

    /**
     * Throws MessageParseException when no player is chosen. Both branches need isLowLatency to be
     * true, so a profile that is not low-latency always fails.
     */
    public LiveTvPlayHelper(FrameLayout container, SurfaceView surfaceView) throws MessageParseException {
        MultiPlayerBase player = null;
        this.videoHeight = 720;
        this.videoWidth = 1280;
        this.videoVisibleHeight = 720;
        this.videoVisibleWidth = 1280;
        this.sarNum = 1;
        this.sarDen = 1;
        this.container = container;
        this.surfaceView = surfaceView;
        this.config = new DefaultStreamProfile();
        PlayerConfigurator.applyPlayerConfig(this.config);
        // A positive stb_rate in the softinfo preferences overrides the configured bitrate; 0 or a
        // missing key keeps it.
        int bitrate = this.surfaceView.getContext().getSharedPreferences("softinfo", 0).getInt("stb_rate", 0);
        if (bitrate > 0) {
            this.config.setBitrate(bitrate);
        }
        DefaultStreamProfile paramsConfig = this.config;
        if (paramsConfig != null) {
            // Low latency without frame-based mode picks the VLC player. Low latency with
            // frame-based mode picks the Android player.
            if (paramsConfig.isLowLatency() && !paramsConfig.isFrameBased()) {
                player = new MultiVlcPlayer(1, CBoxUtils.dialogShowing);
            } else if (paramsConfig.isLowLatency()) {
                player = new MultiAndroidPlayer();
            }
        }
        this.player = player;
        if (this.player == null) {
            throw new MessageParseException("create livetv player failed.");
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.surfaceView.getContext());
        this.holder = this.surfaceView.getHolder();
        String chroma = pref.getString("chroma_format", "");
        // YV12 is used only on Gingerbread or later. RV16 maps to RGB_565, and any other value
        // falls back to RGBX_8888.
        if (Util.isGingerbreadOrLater() && chroma.equals("YV12")) {
            this.holder.setFormat(ImageFormat.YV12);
        } else if (chroma.equals("RV16")) {
            this.holder.setFormat(PixelFormat.RGB_565);
        } else {
            this.holder.setFormat(PixelFormat.RGBX_8888);
        }
        this.holder.addCallback(this.surfaceCallback);
    }

    /**
     * Computes an on-screen size from the screen, the video's visible size, its sample aspect and
     * the scale mode. It then sizes the SurfaceView so that the visible region of the coded frame
     * maps to that size, and gives the container exactly that size.
     */
    final void updateSurfaceLayout() {
        DisplayMetrics displayMetrics = this.surfaceView.getContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
        boolean isPortrait = this.surfaceView.getResources().getConfiguration().orientation == 1;
        // display size in the current orientation
        int surfaceWidth;
        int surfaceHeight;
        // The display metrics may not match the orientation, so the two sides are swapped when
        // needed. For example, 720x1280 metrics in landscape become 1280x720.
        if ((screenWidth > screenHeight && isPortrait) || (screenWidth < screenHeight && !isPortrait)) {
            surfaceWidth = screenHeight;
            surfaceHeight = screenWidth;
        } else {
            surfaceWidth = screenWidth;
            surfaceHeight = screenHeight;
        }
        // A zero screen or video dimension would cause a division by zero below, so the layout is
        // only logged and left unchanged.
        if (surfaceWidth * surfaceHeight == 0 || this.videoWidth * this.videoHeight == 0) {
            Logger.error("LiveTVPlayHelper", "Invalid surface size");
        } else {
            double sar = (double) this.sarNum / this.sarDen;
            double visibleWidth;
            double videoAspect;
            // This is true only when sar is exactly 1.0. Otherwise the visible width is stretched
            // by sar: for example, 720x576 visible with sar 16/15 gives a width of 768 and an
            // aspect of about 1.333.
            if (sar >= 1.0d && sar <= 1.0d) {
                visibleWidth = this.videoVisibleWidth;
                videoAspect = (double) this.videoVisibleWidth / this.videoVisibleHeight;
            } else {
                visibleWidth = sar * this.videoVisibleWidth;
                videoAspect = visibleWidth / this.videoVisibleHeight;
            }
            double displayAspectRatio = (double) surfaceWidth / surfaceHeight;
            // 0: best fit, 1: fit width, 2: fit height, 3: fill, 4: 16:9, 5: 4:3, 6: original size
            switch (this.currentScaleMode) {
                case 0:
                    // For positive doubles, comparing bit patterns orders them the same way as
                    // comparing values. Best fit: when the display is narrower than the video, the
                    // width is kept and the height is reduced; otherwise the height is kept and
                    // the width is reduced. For example, a 1280x720 screen with a 4:3 video gives
                    // 960x720.
                    if (Double.doubleToLongBits(displayAspectRatio) < Double.doubleToLongBits(videoAspect)) {
                        surfaceHeight = (int) (surfaceWidth / videoAspect);
                        break;
                    }
                    surfaceWidth = (int) (surfaceHeight * videoAspect);
                    break;
                case 1:
                    surfaceHeight = (int) (surfaceWidth / videoAspect);
                    break;
                case 2:
                    surfaceWidth = (int) (surfaceHeight * videoAspect);
                    break;
                case 3:
                    break;
                case 4:
                    // Boxes the video to 16:9 the same way. A 1024x768 screen (aspect 1.333) is
                    // narrower, so the height becomes 1024 / 1.777, which is 576.
                    if (Double.doubleToLongBits(displayAspectRatio) < Double.doubleToLongBits(1.7777777777777777d)) {
                        surfaceHeight = (int) (surfaceWidth / 1.7777777777777777d);
                        break;
                    }
                    surfaceWidth = (int) (surfaceHeight * 1.7777777777777777d);
                    break;
                case 5:
                    if (Double.doubleToLongBits(displayAspectRatio) < Double.doubleToLongBits(1.3333333333333333d)) {
                        surfaceHeight = (int) (surfaceWidth / 1.3333333333333333d);
                        break;
                    }
                    surfaceWidth = (int) (surfaceHeight * 1.3333333333333333d);
                    break;
                // Original size uses the video's visible pixels, with the width stretched by the
                // sample aspect.
                case 6:
                    surfaceHeight = this.videoVisibleHeight;
                    surfaceWidth = (int) visibleWidth;
                    break;
                default:
                    break;
            }
            // The buffer is always the full coded frame, and the view is scaled so that the
            // visible region fills the computed size. For example, 1920x1088 coded with 1920x1080
            // visible, shown at 1280x720, gives a view of 1280x725.
            this.holder.setFixedSize(this.videoWidth, this.videoHeight);
            ViewGroup.LayoutParams lp = this.surfaceView.getLayoutParams();
            lp.width = (this.videoWidth * surfaceWidth) / this.videoVisibleWidth;
            lp.height = (this.videoHeight * surfaceHeight) / this.videoVisibleHeight;
            this.surfaceView.setLayoutParams(lp);
            Logger.info("LiveTVPlayHelper", "mVideoWidth = " + this.videoWidth + ",mVideoHeight = " + this.videoHeight);
            Logger.info("LiveTVPlayHelper", "lp.width = " + lp.width + ",lp.height = " + lp.height);
            ViewGroup.LayoutParams lpParent = this.container.getLayoutParams();
            // The container gets exactly the computed visible size, while the SurfaceView inside
            // may be larger.
            lpParent.width = surfaceWidth;
            lpParent.height = surfaceHeight;
            this.container.setLayoutParams(lpParent);
            Logger.info("LiveTVPlayHelper", "lp.width = " + lpParent.width + ",lp.height = " + lpParent.height);
            this.surfaceView.invalidate();
        }
    }

    /**
     * Steps the mode from 0 through 6 and then wraps back to 0. It re-lays out the view at once
     * and returns the new mode.
     */
    public final int cycleScaleMode() {
        if (this.currentScaleMode < 6) {
            this.currentScaleMode++;
        } else {
            this.currentScaleMode = 0;
        }
        updateSurfaceLayout();
        return this.currentScaleMode;
    }

    public final void setStatusListener(MediaPlayerStateListener l) {
        this.player.setStateListener(l);
    }

    /**
     * The profile builds the real stream URL from the path. Any bitrate or resolution changes made
     * through getConfig are therefore reflected in it.
     */
    public final void playUrl(String path) {
        Logger.info("LiveTVPlayHelper", "multiUrl = " + path);
        String url = this.config.buildUrl(path);
        Logger.info("LiveTVPlayHelper", "url = " + url);
        this.player.play(url);
    }

    /**
     * Stops only the current stream; the player can still play again. stop below releases the
     * player and is called from the service's playPrevious.
     */
    public final void stopPlayback() {
        this.player.stop();
    }

    public final void stop() {
        this.player.release();
    }

    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    public final String getPlayingUrl() {
        return this.player.getPlayPath();
    }

    /**
     * Returns the profile object itself, which the service's seekTo changes to lower the bitrate
     * or resolution before playUrl.
     */
    public final DefaultStreamProfile getConfig() {
        return this.config;
    }

    /**
     * IVideoPlayer callback that the player uses to report new video geometry. It stores the
     * values and posts 4097, so updateSurfaceLayout runs on the handler's thread instead of the
     * caller's.
     */
    @Override
    public final void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        this.videoHeight = height;
        this.videoWidth = width;
        this.videoVisibleHeight = visible_height;
        this.videoVisibleWidth = visible_width;
        this.sarNum = sar_num;
        this.sarDen = sar_den;
        Message msg = this.handler.obtainMessage(4097);
        this.handler.sendMessage(msg);
        Logger.info("LiveTVPlayHelper", "mVideoHeight" + this.videoHeight);
        Logger.info("LiveTVPlayHelper", "mVideoWidth" + this.videoWidth);
        Logger.info("LiveTVPlayHelper", "mVideoVisibleHeight" + this.videoVisibleHeight);
        Logger.info("LiveTVPlayHelper", "mVideoVisibleWidth" + this.videoVisibleWidth);
        Logger.info("LiveTVPlayHelper", "mSarNum" + this.sarNum);
        Logger.info("LiveTVPlayHelper", "mSarNum" + this.sarNum);
    }
}
