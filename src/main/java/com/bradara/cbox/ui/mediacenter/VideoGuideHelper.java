/*
 * Steps the user through the video player's help guides, keeping the last finished guide number in
 * preferences under media_video_guide_index. showNextGuide shows the guide whose command is one
 * past that number, or hides the help layout when no guide matches. advanceGuide hides a guide's
 * views and stores its command only when it is the next expected guide, so guides complete
 * strictly in order.
 */
package com.bradara.cbox.ui.mediacenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;

public final class VideoGuideHelper {
  private Activity activity;
  private SharedPreferences prefs;

  private void showView(int viewId) {
    View guide = activity.findViewById(viewId);
    if (guide != null) {
      guide.setVisibility(View.VISIBLE);
    }
  }

  public VideoGuideHelper(Activity activity, SharedPreferences prefs) {
    this.activity = activity;
    this.prefs = prefs;
  }

  private int getGuideIndex() {
    int index = 0;
    // Without preferences, progress reads as 0 and advanceGuide saves nothing, so the first guide
    // is always next.
    if (prefs != null) {
      index = prefs.getInt("media_video_guide_index", 0);
    }
    return index;
  }

  private void hideView(int viewId) {
    View guide = activity.findViewById(viewId);
    if (guide != null) {
      guide.setVisibility(View.GONE);
    }
  }

  public final void showNextGuide() {
    // A stored index of 2 asks for guide 3, and a null result ends the sequence.
    PlayerGuide guide = PlayerGuide.fromCommand(getGuideIndex() + 1);
    if (guide != null) {
      showView(R.id.help_media_play_activity_layout);
      showView(guide.getImageId());
      showView(guide.getRightImageId());
      showView(guide.getInfoId());
    } else {
      hideView(R.id.help_media_play_activity_layout);
    }
  }

  public final void advanceGuide(PlayerGuide guide) {
    int di = getGuideIndex();
    Logger.a("VideoPlayerActivityGuideHelper", "di = " + di);
    Logger.a("VideoPlayerActivityGuideHelper", "gi = " + guide.getCommand());
    // Guides out of order are ignored; with di 2, only command 3 is accepted.
    if (guide.getCommand() == di + 1) {
      hideView(guide.getImageId());
      hideView(guide.getRightImageId());
      hideView(guide.getInfoId());
      int command = guide.getCommand();
      if (prefs != null) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("media_video_guide_index", command);
        // commit writes synchronously, so a following showNextGuide already sees the new index.
        editor.commit();
      }

    }
  }
}
