/*
 * Resumes the renderer with play without reloading the URI, unlike PlayTask, and marks playing on
 * success; failures are printed.
 */
package com.bradara.cbox.services.dmc;

final class ResumeTask implements Runnable {
	final DmcController owner;
	ResumeTask(DmcController this$0) {
		owner = this$0;
	}
	
	@Override
	public final void run() {
		try {
			owner.playerHub.getPlayerController().play();
			owner.setPlaying(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
