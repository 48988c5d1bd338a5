/*
 * Connects the SurfaceView's lifecycle to the helper's player. On creation the player gets the
 * helper's holder. On each change it gets the new Surface along with the helper as its
 * IVideoPlayer, so it can report video sizes back through setSurfaceSize. On destruction the
 * player is reset.
 */
package com.bradara.cbox.services.livetv;

import android.graphics.ImageFormat;
import android.view.SurfaceHolder;

import com.bradara.cbox.util.Logger;

final class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    final LiveTvPlayHelper player;

    PlayerSurfaceCallback(LiveTvPlayHelper player) {
        this.player = player;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 2 and 4 are PixelFormat.RGBX_8888 and RGB_565, which the helper's constructor may set.
        // This branch only logs.
        if (format == 2) {
            Logger.debug("LiveTVPlayHelper", "Pixel format is RGBX_8888");
        } else if (format == 4) {
            Logger.debug("LiveTVPlayHelper", "Pixel format is RGB_565");
        } else if (format == ImageFormat.YV12) {
            Logger.debug("LiveTVPlayHelper", "Pixel format is YV12");
        } else {
            Logger.debug("LiveTVPlayHelper", "Pixel format is other/unknown");
        }
        this.player.player.setVideoSurface(holder.getSurface(), this.player);
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        Logger.verbose("LiveTVPlayHelper", "surfaceCreated");
        this.player.player.setSurfaceHolder(this.player.holder);
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        Logger.verbose("LiveTVPlayHelper", "surfaceDestroyed");
        this.player.player.reset();
    }
}
