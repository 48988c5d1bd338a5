package com.bradara.cbox.services.dmc;

import com.bradara.cbox.util.DmsChangeListener;

/**
 * Registered with the lifecycle manager in start2 and removed in destroy. When the box is lost,
 * message 2 tells the screen.
 */
final class LifecycleCallback implements DmsChangeListener {
	final DmcController owner;

	LifecycleCallback(DmcController dmcControlService) {
		owner = dmcControlService;
	}

	@Override
	public final void onDmsChanged() {
		if (!owner.lifecycleManager.hasDmsDevice()) {
			owner.uiHandler.sendEmptyMessage(2);
		}
	}

}
