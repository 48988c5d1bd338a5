/*
 * Calls mediaControls.b() whenever the system UI visibility flags change with bit 0x2 clear, so
 * flags 0 trigger it and flags 2 do not.
 */
package com.bradara.cbox.services.mediacenter;

import android.view.View;

import com.bradara.cbox.util.Logger;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	
	SystemUiVisibilityListener(VideoController videoController) {
		this.owner = videoController;
	}

	final VideoController owner;

	public final void onSystemUiVisibilityChange(int paramInt) {
		Logger.log("VideoPlayer", "show...");
		if ((paramInt & 0x2) == 0)
			this.owner.mediaControls.b();
	}
}
