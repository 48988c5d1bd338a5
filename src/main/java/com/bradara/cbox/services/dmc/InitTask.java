/*
 * Run once on its own thread by start2. It reads the renderer's mute state and max volume into the
 * controller, subscribes with the controller's callback, and queues the first mute and volume
 * refresh on the worker looper. When mediaUri is set, it then loads and plays it. A failure, such
 * as no renderer yet, is printed and the remaining steps are skipped.
 */
package com.bradara.cbox.services.dmc;

import com.bradara.cbox.util.Logger;

final class InitTask implements Runnable {
	final DmcController owner;
	InitTask(DmcController this$0) {
		owner = this$0;
	}

	@Override
	public final void run() {
		try {
			owner.muted = owner.playerHub.getPlayerController().getMute();
			owner.duration = owner.playerHub.getPlayerController()
					.getMaxVolume();
			owner.playerHub.getPlayerController().subscribeServices();
			owner.playerHub.getPlayerController().setListener(
					owner.playerListener);
			owner.handler.post(new UpdateProgressTask(owner));
			log(" mediaUri = " + owner.mediaUri);
			if (owner.mediaUri != null) {
				log("image_play ... 2 ");
				owner.playerHub.getPlayerController().setUri(owner.mediaUri);
				owner.playerHub.getPlayerController().play();
				owner.setPlaying(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static void log(String msg) {
		Logger.getInstance();
		Logger.log("DmcControlService", msg);
	}
}
