package com.bradara.cbox.services.dmc;

/**
 * Sends the inverse of the cached muted flag. muted itself is not updated here.
 */
final class MuteTask implements Runnable {
	final DmcController owner;

	MuteTask(DmcController dmcControlService) {
		owner = dmcControlService;
	}
	@Override
	public final void run() {
		try {
			owner.playerHub.getPlayerController().setMute(
					!owner.muted);
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}
}
