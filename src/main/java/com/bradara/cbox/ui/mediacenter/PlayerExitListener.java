/*
 * When the DMS device set changes, closes the video player if no DMS device remains and the
 * playback is not from a file source.
 */
package com.bradara.cbox.ui.mediacenter;

import com.bradara.cbox.util.DmsChangeListener;

final class PlayerExitListener implements DmsChangeListener {
  final VideoPlayerActivity owner;

  @Override
  public final void onDmsChanged() {
    if(!this.owner.eventDispatcher.hasDmsDevice() && !this.owner.isFileSource) {
      this.owner.finish();
    }
  }

  PlayerExitListener(VideoPlayerActivity activity) {
    this.owner = activity;
  }
}
