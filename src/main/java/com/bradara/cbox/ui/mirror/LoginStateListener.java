/*
 * Closes the mirror screen whenever the device manager reports a DMS change and no DMS device
 * remains.
 */
package com.bradara.cbox.ui.mirror;

import com.bradara.cbox.util.DmsChangeListener;

final class LoginStateListener implements DmsChangeListener {

	private MirrorScreenActivity activity;

	LoginStateListener(MirrorScreenActivity screenActivity) {
		super();
		activity = screenActivity;
	}

	@Override
	public void onDmsChanged() {
		if(!activity.loginManager.hasDmsDevice())
			activity.finish();
	}
}
