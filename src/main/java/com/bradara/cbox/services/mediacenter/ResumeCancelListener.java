/*
 * When the resume dialog is cancelled, this hands off to onPlaybackEnded, which VideoController
 * leaves empty for subclasses to override.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.DialogInterface;

final class ResumeCancelListener implements DialogInterface.OnCancelListener {
	ResumeCancelListener(VideoController videoController) {
		this.owner = videoController;
	}

	final VideoController owner;

	public final void onCancel(DialogInterface paramDialogInterface) {
		this.owner.onPlaybackEnded();
	}

}
