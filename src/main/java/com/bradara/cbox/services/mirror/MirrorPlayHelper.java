/*
 * Creates and drives the player that shows the mirrored stream on a SurfaceView, and resizes that
 * view to fit the video. The constructor picks a player from the stream profile and registers a
 * surface callback, which hands the surface to the player when it is created or changed. The
 * player reports frame sizes through setSurfaceSize, which stores them and queues a message.
 * changeSurfaceSize turns the stored sizes, the display size and the current display mode into
 * layout sizes for the SurfaceView and its FrameLayout.
 */
package com.bradara.cbox.services.mirror;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bradara.cbox.model.stream.DefaultStreamProfile;
import com.bradara.cbox.services.player.MediaPlayerStateListener;
import com.bradara.cbox.services.stream.MessageParseException;
import com.bradara.cbox.services.stream.MultiAndroidPlayer;
import com.bradara.cbox.services.stream.MultiPlayerBase;
import com.bradara.cbox.services.stream.MultiVlcPlayer;
import com.bradara.cbox.services.stream.PlayerConfigurator;
import com.bradara.cbox.util.Logger;

import org.videolan.libvlc.IVideoPlayer;
import org.videolan.vlc.Util;

/**
 * Mirror player helper, implements IVideoPlayer
 */
public final class MirrorPlayHelper implements IVideoPlayer {
	int videoWidth = 1280;
	int videoHeight = 720;
	int sarNum = 1;
	int sarDen = 1;
	/**
	 * Display mode used by changeSurfaceSize; 3 matches no case there, so the box keeps the full
	 * display size.
	 */
	int currentSize = 3;
	int visibleWidth;
	int visibleHeight;
	private DefaultStreamProfile streamConfig;
	MultiPlayerBase mirrorPlayer;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	FrameLayout frameLayout;

	public MirrorPlayHelper(FrameLayout rootView, SurfaceView surfaceView)
			throws MessageParseException {
		this.frameLayout = rootView;
		this.surfaceView = surfaceView;

		streamConfig = new DefaultStreamProfile();
		PlayerConfigurator.applyPlayerConfig(streamConfig);

		SharedPreferences softinfo = surfaceView.getContext()
				.getSharedPreferences("softinfo", 0);

		// A stored bitrate above zero overrides the profile's value; zero or absent keeps the
		// configured one.
		int stbRate = softinfo.getInt("stb_rate", 0);
		if (stbRate > 0) {
			streamConfig.setBitrate(stbRate);
		}
		// Low latency without frame-based streaming uses the VLC player, low latency with it uses
		// the Android player, and a profile that is not low latency ends in the exception below.
		if ((streamConfig != null) && (streamConfig.isLowLatency())
				&& (!streamConfig.isFrameBased())) {
			this.mirrorPlayer = new MultiVlcPlayer(0, true);
		} else if ((streamConfig != null) && (streamConfig.isLowLatency())) {
			this.mirrorPlayer = new MultiAndroidPlayer();
		} else
			this.mirrorPlayer = null;

		if (mirrorPlayer == null) {
			throw new MessageParseException(
					"create mirror player failed.");
		}

		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(surfaceView.getContext());
		surfaceHolder = surfaceView.getHolder();

		String chroma = preferences.getString("chroma_format", "");
		// YV12 is applied only on Gingerbread or later; on older systems a YV12 setting falls
		// through to RGBX_8888, as does an empty or unknown value.
		if (Util.isGingerbreadOrLater() && chroma.equals("YV12"))
			surfaceHolder.setFormat(ImageFormat.YV12);
		else if (chroma.equals("RV16")) {
			surfaceHolder.setFormat(PixelFormat.RGB_565);
		} else {
			surfaceHolder.setFormat(PixelFormat.RGBX_8888);
		}

		// surfaceCallback is a field initializer, which runs before this constructor body, so it
		// is already set here.
		surfaceHolder.addCallback(surfaceCallback);
		Logger.debug("MirrorPlayHelper", "mMirrorPlayer" + mirrorPlayer.toString());
	}

	/**
	 * 根据屏幕方向和当前显示模式调整SurfaceView及其容器的大小.
	 */
	static void changeSurfaceSize(MirrorPlayHelper player) {
		DisplayMetrics metrics = player.surfaceView.getContext().getResources()
				.getDisplayMetrics();
		int dw = metrics.widthPixels;
		int dh = metrics.heightPixels;
		boolean isPortrait = player.surfaceView.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_PORTRAIT;
		Logger.debug("MirrorPlayHelper", "1 changeSurfaceSize dw = " + dw + ", dh = " + dh);
		Logger.debug("MirrorPlayHelper", "2 changeSurfaceSize isPortrait = " + isPortrait);

		// 屏幕宽高与方向不一致时交换
		if (dw > dh && isPortrait || dw < dh && !isPortrait) {
			int tmp = dw;
			dw = dh;
			dh = tmp;
		}
		Logger.debug("MirrorPlayHelper", "1 changeSurfaceSize dw = " + dw + ", dh = " + dh);

		// Only the display and video sizes are guarded here; visibleWidth and visibleHeight, set
		// by setSurfaceSize, must also be nonzero for the divisions below.
		if (dw * dh == 0 || player.videoWidth * player.videoHeight == 0) {
			Log.e("MirrorPlayHelper", "Invalid surface size");
			return;
		}

		// Sample aspect ratio: with 4/3 and a visible width of 720, vw becomes 960, so the picture
		// is widened before its aspect ratio is taken.
		double density = (double) player.sarNum / player.sarDen;
		Logger.debug("MirrorPlayHelper", "1 changeSurfaceSize density = " + density);
		double vw;
		double ar;
		if (density == 1.0) {
			vw = player.visibleWidth;
			ar = (double) player.visibleWidth / player.visibleHeight;
		} else {
			vw = density * player.visibleWidth;
			ar = vw / player.visibleHeight;
		}
		double dar = (double) dw / dh;
		Logger.debug("MirrorPlayHelper", "1 changeSurfaceSize ar = " + ar + ", vm = " + vw + ", dar = " + dar);
		Logger.debug("MirrorPlayHelper", "changeSurfaceSize :: mCurrentSize " + player.currentSize);

		// Each case shrinks one side of the display box to the chosen aspect ratio. Example for
		// case 0: display 1920x1200 (dar 1.6) and visible 1280x720 (ar 1.78), so dar < ar and dh
		// becomes 1080, giving a 1920x1080 box.
		switch (player.currentSize) {
		case 0: // 最佳适配
			if (dar < ar) {
				dh = (int) (dw / ar);
			} else {
				dw = (int) (dh * ar);
			}
			break;
		case 1: // 水平适配
			dh = (int) (dw / ar);
			break;
		case 2: // 垂直适配
			dw = (int) (dh * ar);
			break;
		case 4: // 16:9
			if (dar < 16.0 / 9.0) {
				dh = (int) (dw / (16.0 / 9.0));
			} else {
				dw = (int) (dh * (16.0 / 9.0));
			}
			break;
		case 5: // 4:3
			if (dar < 4.0 / 3.0) {
				dh = (int) (dw / (4.0 / 3.0));
			} else {
				dw = (int) (dh * (4.0 / 3.0));
			}
			break;
		// Original size: the visible height and the SAR-corrected visible width, whatever the
		// display size.
		case 6: // 原始大小
			dh = player.visibleHeight;
			dw = (int) vw;
			break;
		default:
			break;
		}
		Logger.debug("MirrorPlayHelper", "changeSurfaceSize :: dw = " + dw + ", dh = " + dh);

		player.surfaceHolder.setFixedSize(player.videoWidth, player.videoHeight);
		ViewGroup.LayoutParams lp = player.surfaceView.getLayoutParams();
		// The SurfaceView is scaled so its visible part fills the box: video 1280x736, visible
		// 1280x720 and a 1920x1080 box give 1920x1104, while the FrameLayout stays at 1920x1080.
		lp.width = player.videoWidth * dw / player.visibleWidth;
		lp.height = player.videoHeight * dh / player.visibleHeight;
		player.surfaceView.setLayoutParams(lp);
		Logger.info("MirrorPlayHelper", "mVideoWidth = " + player.videoWidth + ",mVideoHeight = " + player.videoHeight);
		Logger.info("MirrorPlayHelper", "lp.width = " + lp.width + ",lp.height = " + lp.height);

		ViewGroup.LayoutParams frameLp = player.frameLayout.getLayoutParams();
		frameLp.width = dw;
		frameLp.height = dh;
		player.frameLayout.setLayoutParams(frameLp);
		Logger.info("MirrorPlayHelper", "lp.width = " + frameLp.width + ",lp.height = " + frameLp.height);

		player.surfaceView.invalidate();
	}

	/**
	 * Calls stop on the player, whereas stop below releases it.
	 */
	public final void stopPlayback() {
		this.mirrorPlayer.stop();
	}

	/**
	 * 设置播放状态监听.
	 * 
	 * @param listener
	 */
	public final void setStatusListener(MediaPlayerStateListener listener) {
		this.mirrorPlayer.setStateListener(listener);
	}

	public final void playUrl(String mirrorUrl) {

		String playPath = this.streamConfig.buildUrl(mirrorUrl);

		this.mirrorPlayer.play(playPath);
	}

	public final void stop() {
		this.mirrorPlayer.release();
	}

	/**
	 * Returns the player's current play path, not a state value.
	 */
	public final String getState() {
		return this.mirrorPlayer.getPlayPath();
	}

	private SurfaceHolder.Callback surfaceCallback = new MirrorSurfaceCallback(this);
	private PlayerHandler messageHandler = new PlayerHandler(this);

	/**
	 * Callback from the player with the decoded size, visible size and sample aspect ratio. All
	 * six fields are stored before message 4097 is queued, so whatever handles that message reads
	 * the new values.
	 */
	@Override
	public final void setSurfaceSize(int width, int height, int visible_width,
			int visible_height, int sar_num, int sar_den) {
		this.videoHeight = height;
		this.videoWidth = width;
		this.visibleHeight = visible_height;
		this.visibleWidth = visible_width;
		this.sarNum = sar_num;
		this.sarDen = sar_den;
		Message msg = this.messageHandler.obtainMessage(4097);
		this.messageHandler.sendMessage(msg);
		Log.i("MirrorPlayHelper", "mVideoHeight" + this.videoHeight);
		Log.i("MirrorPlayHelper", "mVideoWidth" + this.videoWidth);
		Log.i("MirrorPlayHelper", "mVideoVisibleHeight" + this.visibleHeight);
		Log.i("MirrorPlayHelper", "mVideoVisibleWidth" + this.visibleWidth);
		Log.i("MirrorPlayHelper", "mSarNum" + this.sarNum);
		Log.i("MirrorPlayHelper", "mSarNum" + this.sarNum);
	}
}
