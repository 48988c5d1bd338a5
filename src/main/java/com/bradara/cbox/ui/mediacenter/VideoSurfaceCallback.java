/*
 * Connects the video SurfaceHolder's lifecycle to the activity's player. A change logs the pixel
 * format and passes the surface to the player, and a destroy resets the player. Only
 * surfaceCreated checks player for null, so player must exist before change and destroy events
 * arrive.
 */
package com.bradara.cbox.ui.mediacenter;

import android.util.Log;
import android.view.SurfaceHolder;

import com.bradara.cbox.services.player.PlayerBase;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
  final VideoPlayerActivity owner;

  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // The format is compared as a raw int, and each branch's log text names the format.
    if(format == 2) {
      Log.d("VideoPlayerActivity", "Pixel format is RGBX_8888");
    } else if(format == 4) {
      Log.d("VideoPlayerActivity", "Pixel format is RGB_565");
    } else if(format == 842094169) {
      Log.d("VideoPlayerActivity", "Pixel format is YV12");
    } else {
      Log.d("VideoPlayerActivity", "Pixel format is other/unknown");
    }

    this.owner.player.setVideoSurface(holder.getSurface(), this.owner);
  }

  public final void surfaceCreated(SurfaceHolder holder) {
    if(this.owner.player != null) {
      PlayerBase player = this.owner.player;
      SurfaceHolder surfaceHolder = this.owner.surfaceHolder;
    }

  }

  public final void surfaceDestroyed(SurfaceHolder holder) {
    // The player is reset on every destroy, and a later surfaceChanged hands it a new surface.
    this.owner.player.reset();
  }

  VideoSurfaceCallback(VideoPlayerActivity activity) {
    this.owner = activity;
  }
}
