/*
 * Restart button of the resume dialog: it starts playback without seeking to the bookmark, unlike
 * ResumeClickListener.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.DialogInterface;

final class RestartClickListener implements DialogInterface.OnClickListener {
	RestartClickListener(VideoController videoController) {
		this.owner = videoController;
	}

	final VideoController owner;

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.owner.startPlayback();

	}

}
