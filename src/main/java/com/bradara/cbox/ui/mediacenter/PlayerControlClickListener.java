/*
 * Routes audio player clicks by view id: the play/pause button goes to onPlayPauseClick, the share
 * button to the play service's share action, and clicks from any other view are ignored.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;

final class PlayerControlClickListener implements View.OnClickListener {

	final AudioPlayerActivity activity;

	private PlayerControlClickListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Takes an ignored byte so code outside the class can construct it; the private constructor
	 * stores the activity.
	 */
	PlayerControlClickListener(AudioPlayerActivity activity,
			byte unused) {
		this(activity);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.play_pause:
			activity.onPlayPauseClick(view);
			break;
		case R.id.share:
			// Shares a page built from currentIndex and items, then hides the first-use guide.
			activity.playServiceControl.shareMedia(activity, new ItemPage(
					activity.currentIndex, activity.items));
			AudioPlayerActivity.markGuideShown(activity);
			break;
		}
	}
}
