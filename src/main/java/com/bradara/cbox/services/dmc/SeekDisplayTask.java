/*
 * Sends a seek to the renderer with the target formatted by formatTime, so 3723000 ms is sent as
 * 01:02:03.
 */
package com.bradara.cbox.services.dmc;

final class SeekDisplayTask implements Runnable{
	final DmcController owner;
	private final int positionMs;
	
	SeekDisplayTask(DmcController dmcControlService, int i){
		owner = dmcControlService;
		positionMs = i;
	}
	
	@Override
	public final void run() {
		owner.playerHub.getPlayerController().seek(
				DmcController.formatTime(positionMs));
	}
}
