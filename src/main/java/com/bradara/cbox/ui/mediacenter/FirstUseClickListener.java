/*
 * On click, records in preferences that the first-use video guide was seen, hides the teaching
 * view and then loads the playlist.
 */
package com.bradara.cbox.ui.mediacenter;

import android.content.SharedPreferences;
import android.view.View;

final class FirstUseClickListener implements View.OnClickListener {
  final VideoPlayerActivity owner;

  public final void onClick(View v) {
    SharedPreferences.Editor editor = this.owner.softInfoPrefs.edit();
    editor.putInt("first_use_video", 1);
    // commit writes synchronously, so the flag is stored before the playlist starts loading.
    editor.commit();
    this.owner.teachVideoView.setVisibility(View.GONE);

    this.owner.loadPlaylist();
  }

  FirstUseClickListener(VideoPlayerActivity activity) {
    this.owner = activity;
  }
}
