/*
 * Button handler that cancels the dialog it belongs to, which also runs that dialog's cancel
 * listener if one is set.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	CancelClickListener(VideoPlayServiceImpl paramVideoPlayServiceImpl) {
		this.owner = paramVideoPlayServiceImpl;
	}

	final VideoPlayServiceImpl owner;

	public final void onClick(DialogInterface dialog, int paramInt) {
		dialog.cancel();
	}
}
