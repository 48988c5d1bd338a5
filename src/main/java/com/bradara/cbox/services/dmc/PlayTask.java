/*
 * Loads the controller's current mediaUri into the renderer and plays it, then marks playing and
 * sends message 5; a failure is printed.
 */
package com.bradara.cbox.services.dmc;

final class PlayTask implements Runnable {
	final DmcController owner;
	PlayTask(DmcController this$0) {
		owner = this$0;
	}
	
	@Override
	public final void run() {
		try {
			owner.playerHub.getPlayerController().setUri(owner.mediaUri);
			owner.playerHub.getPlayerController().play();
			owner.setPlaying(true);
			owner.uiHandler.sendEmptyMessage(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
