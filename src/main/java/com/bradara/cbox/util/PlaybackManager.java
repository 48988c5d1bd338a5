package com.bradara.cbox.util;

import com.bradara.cbox.services.mediacenter.PlayServiceControl;

/**
 * The phone's own playback (the media center's AudioService), stopped before live TV, the mirror or
 * a full-screen player takes over.
 */
public final class PlaybackManager
{
  private static final PlaybackManager INSTANCE = new PlaybackManager();

  public static PlaybackManager getInstance() {
    return INSTANCE;
  }

  public final boolean isPlaying() {
    return PlayServiceControl.getInstance() != null;
  }

  public final void stop() {
    PlayServiceControl control = PlayServiceControl.getInstance();
    if (control != null) {
      control.stop();
    }
  }

  public final void stopPlaying() {
    stop();
  }
}
