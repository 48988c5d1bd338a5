/*
 * Handles progress-listener callbacks for VideoPlayerActivity. On completion it broadcasts
 * media-center command 5 and shows the overlay. Each progress value becomes the music stream
 * volume, is stored in CBoxUtils.lastState, and is shown as volume text with the controls.
 */
package com.bradara.cbox.ui.mediacenter;

import android.content.Intent;
import android.media.AudioManager;

import com.bradara.cbox.R;
import com.bradara.cbox.services.mediacenter.ProgressListener;
import com.bradara.cbox.util.CBoxUtils;

final class PlayerPlaybackListener implements ProgressListener {
  final VideoPlayerActivity owner;

  @Override
  public final void onComplete() {
    Intent intent = new Intent("com.bradara.mediacenter");
    intent.putExtra("com.bradara.mediacenter.command", 5);
    this.owner.sendBroadcast(intent);
    this.owner.showOverlay();
  }

  @Override
  public final void onProgress(int progress) {
    // Flag 0 sets the volume without showing the system volume panel.
    this.owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    CBoxUtils.lastState = progress;
    this.owner.showControlsTimed();
    // Progress 7 shows the volume string followed directly by 7, with no separator.
    this.owner.showInfo(
      new StringBuilder(String.valueOf(this.owner.getString(R.string.volume))).append(
        Integer.toString(progress)).toString());
  }

  PlayerPlaybackListener(VideoPlayerActivity activity) {
    this.owner = activity;
  }
}
