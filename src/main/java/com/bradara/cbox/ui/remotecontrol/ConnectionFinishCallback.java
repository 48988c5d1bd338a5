/*
 * Closes the game control screen when the shared DMS manager reports a change and no longer has a
 * DMS device.
 */
package com.bradara.cbox.ui.remotecontrol;

import com.bradara.cbox.util.DmsChangeListener;

final class ConnectionFinishCallback implements DmsChangeListener {
	final GameControlActivity activity;

	ConnectionFinishCallback(GameControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDmsChanged() {
		if (!activity.connectionManager.hasDmsDevice()) {
			activity.finish();
		}
	}
}
