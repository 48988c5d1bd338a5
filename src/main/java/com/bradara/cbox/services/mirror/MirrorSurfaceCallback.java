/*
 * Ties the SurfaceView's lifecycle to the helper's player. On creation it passes the helper's
 * holder to the player. On each change it logs the pixel format and passes the new Surface, with
 * the helper as the IVideoPlayer that receives size reports. On destruction it resets the player.
 */
package com.bradara.cbox.services.mirror;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;

final class MirrorSurfaceCallback implements SurfaceHolder.Callback {
	final MirrorPlayHelper player;

	MirrorSurfaceCallback(MirrorPlayHelper player) {
		this.player = player;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		if (format == PixelFormat.RGBX_8888) {
			Log.d("MirrorPlayHelper", "Pixel format is RGBX_8888");
		} else if (format == PixelFormat.RGB_565) {
			Log.d("MirrorPlayHelper", "Pixel format is RGB_565");
		} else if (format == ImageFormat.YV12) {
			Log.d("MirrorPlayHelper", "Pixel format is YV12");
		} else {
			Log.d("MirrorPlayHelper", "Pixel format is other/unknown");
		}

		this.player.mirrorPlayer.setVideoSurface(holder.getSurface(), this.player);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		this.player.mirrorPlayer.setSurfaceHolder(this.player.surfaceHolder);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		this.player.mirrorPlayer.reset();
	}
}
