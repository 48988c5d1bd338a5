package com.bradara.cbox.services.dmc;

/**
 * Sends the inverse of the cached muted flag; once the renderer takes it, the flag and the mute
 * icon follow.
 */
final class MuteTask implements Runnable {
	final DmcController owner;

	MuteTask(DmcController dmcControlService) {
		owner = dmcControlService;
	}
	@Override
	public final void run() {
		try {
			if (owner.playerHub.getPlayerController().setMute(
					!owner.muted)) {
				owner.setMuted(!owner.muted);
				owner.updateMute(owner.muted);
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}
}
