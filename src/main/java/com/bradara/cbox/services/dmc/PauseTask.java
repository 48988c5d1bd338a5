/*
 * Pauses the renderer off the calling thread; playing is cleared in finally, so the flag drops
 * even when the renderer call throws.
 */
package com.bradara.cbox.services.dmc;

final class PauseTask implements Runnable {
	final DmcController owner;

	PauseTask(DmcController this$0) {
		owner = this$0;
	}

	@Override
	public final void run() {
		try {
			owner.playerHub.getPlayerController().pause();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			owner.setPlaying(false);
		}
	}
}
