/*
 * Started by start2, it loops until the controller is destroyed. Every 100 ms it reads volume,
 * duration and position from the renderer into its fields and posts a PositionUpdateTask to the
 * worker looper. A failed read, including a null renderer, is printed and the next round tries
 * again.
 */
package com.bradara.cbox.services.dmc;

final class PositionPollTask implements Runnable {
	final DmcController owner;
	int duration = 0;
	int position = 0;
	int volume = 0;

	PositionPollTask(DmcController dmcControlService) {
		owner = dmcControlService;
	}
	
	@Override
	public final void run() {
		while (!owner.destroyed) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try {
				volume = owner.playerHub.getPlayerController().getVolume();
				duration = owner.playerHub.getPlayerController()
						.getDuration();
				position = owner.playerHub.getPlayerController()
						.getPosition();
				owner.elapsedMs = owner.elapsedMs + 100;
				owner.handler.post(new PositionUpdateTask(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
