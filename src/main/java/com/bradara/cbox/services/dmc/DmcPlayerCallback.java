package com.bradara.cbox.services.dmc;

import com.bradara.cbox.util.Logger;
import com.bradara.callback.RenderingController;

/**
 * Each method logs its event: start logs stopNotify, stop logs playNotify, and release logs
 * pauseNotify. Playing (message 5) and paused (message 8) reach the screen's play button.
 */
final class DmcPlayerCallback implements RenderingController {
	final DmcController owner;

	DmcPlayerCallback(DmcController dmcControlService) {
		owner = dmcControlService;
	}

	@Override
	public final void start() {
		log("stopNotify");
		// Message 4 is sent at most once per track, since completed stays true until a nonzero
		// progress report. It is suppressed after a mode change.
		if (!owner.isCompleted() && !owner.isModeChanged()) {
			owner.setCompleted(true);
			log(" send message DMC_STOP");
			owner.uiHandler
					.sendEmptyMessage(4);
		}
	};

	@Override
	public final void setChannel(String arg0) {
		log("playModeChangedNotify");
		log(" arg0 = " + arg0);
		owner.setModeChanged(true);
	}

	@Override
	public final void stop() {
		log("playNotify");
		owner.setPlaying(true);
		owner.setModeChanged(false);
		owner.uiHandler.sendEmptyMessage(5);
	}

	@Override
	public final void release(){
		log("pauseNotify");
		owner.setPlaying(false);
		owner.uiHandler.sendEmptyMessage(8);
	}

	private static void log(String msg) {
		Logger.getInstance();
		Logger.log("DmcControlService", msg);
	}
}
