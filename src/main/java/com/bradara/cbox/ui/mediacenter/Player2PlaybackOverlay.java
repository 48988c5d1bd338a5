/*
 * Video controller for VideoPlayerActivity2 that closes the activity when playback ends.
 */
package com.bradara.cbox.ui.mediacenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bradara.cbox.services.mediacenter.VideoController;

/**
 * Video controller that closes the player when playback ends.
 */
final class Player2PlaybackOverlay extends VideoController {
  final VideoPlayerActivity2 owner;

  Player2PlaybackOverlay(VideoPlayerActivity2 activity, View rootView, Context context,
    Uri videoUri, Bundle extras) {
    // View, context, URI and extras go unchanged to VideoController; the owner is kept only so the
    // activity can be finished.
    super(rootView, context, videoUri, extras);
    this.owner = activity;
  }

  @Override
  public final void onPlaybackEnded() {
    owner.finish();
  }
}
