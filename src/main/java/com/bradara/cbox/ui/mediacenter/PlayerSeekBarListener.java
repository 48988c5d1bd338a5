/*
 * Turns seek-bar drags in VideoPlayerActivity into media-center broadcasts. Each user move shows
 * the position as text and sends command 8 with the position in milliseconds. The start and end of
 * a drag each send command 5, and isPaused marks that a drag is in progress.
 */
package com.bradara.cbox.ui.mediacenter;

import android.content.Intent;
import android.widget.SeekBar;

import org.videolan.vlc.Util;

final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final VideoPlayerActivity owner;

  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Changes made by code, such as PlayerHandler's message 104, are skipped, so they are not
    // broadcast back as seeks.
    if(fromUser) {
      this.owner.showInfo(Util.millisToString(progress));
      Intent intent = new Intent("com.bradara.mediacenter");
      intent.putExtra("com.bradara.mediacenter.command", 8);
      intent.putExtra("com.bradara.mediacenter.media.seektime", progress);
      this.owner.sendBroadcast(intent);
    }
  }

  public final void onStartTrackingTouch(SeekBar seekBar) {
    this.owner.isPaused = true;
    // The controls stay up for the whole drag, and release switches back to the normal overlay.
    this.owner.showControlsPersistent();
    Intent intent = new Intent("com.bradara.mediacenter");
    intent.putExtra("com.bradara.mediacenter.command", 5);
    this.owner.sendBroadcast(intent);
  }

  public final void onStopTrackingTouch(SeekBar seekBar) {
    this.owner.isPaused = false;
    this.owner.showOverlay();
    this.owner.hideInfoNow();
    Intent intent = new Intent("com.bradara.mediacenter");
    intent.putExtra("com.bradara.mediacenter.command", 5);
    this.owner.sendBroadcast(intent);
  }

  PlayerSeekBarListener(VideoPlayerActivity activity) {
    this.owner = activity;
  }
}
