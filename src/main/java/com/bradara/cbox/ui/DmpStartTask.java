package com.bradara.cbox.ui;

import com.bradara.cbox.util.DmpManager;
import com.bradara.cbox.util.DmsManager;

/**
 * Starts the DMP, the native side of the box search, when it is not running (CBoxMainActivity.startDms).
 */
final class DmpStartTask implements Runnable {

	@Override
	public final void run() {
		DmpManager dmpManager = DmsManager.getInstance().getDmpManager();
		if (!dmpManager.getDmpCreated()) {
			dmpManager.startDmp();
		}
	}
}
