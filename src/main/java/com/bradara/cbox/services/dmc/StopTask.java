/*
 * Stops the renderer on a separate thread; failures are printed and no controller flags change.
 */
package com.bradara.cbox.services.dmc;

final class StopTask implements Runnable {
	final DmcController owner;

	StopTask(DmcController this$0) {
		owner = this$0;
	}

	@Override
	public final void run() {
		try {
			owner.playerHub.getPlayerController().stop();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}
}
