/*
 * Sends the volume chosen in setVolume to the renderer; the poll later clears volumeAdjusting once
 * the reported volume is near it.
 */
package com.bradara.cbox.services.dmc;

final class SeekTask implements Runnable {
	final DmcController owner;
	private final int progress;

	SeekTask(DmcController dmcControlService,int i) {
		owner = dmcControlService;
		progress = i;
	}
	
	@Override
	public final void run() {
		owner.playerHub.getPlayerController().setVolume(progress);
	}

}
