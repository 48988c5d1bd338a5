/*
 * Resume button of the bookmark dialog: it seeks the VideoView to the stored position in
 * milliseconds and then starts playback from there.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.DialogInterface;

final class ResumeClickListener implements DialogInterface.OnClickListener {
	private final int seekPosition;

	ResumeClickListener(VideoController videoController, int paramInt) {
		this.owner = videoController;
		this.seekPosition = paramInt;
	}

	final VideoController owner;

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.owner.videoView.seekTo(this.seekPosition);
		this.owner.startPlayback();
	}
}
