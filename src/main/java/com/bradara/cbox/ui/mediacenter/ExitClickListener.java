/*
 * Exit button handler: when the activity's audio service is present it stops and then releases
 * that service's player, and it finishes the activity in either case.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {

	final AudioPlayerActivity activity;

	ExitClickListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.audioService != null) {
			activity.audioService.getPlayer().stop();
			activity.audioService.getPlayer().release();
		}
		activity.finish();
	}
}
