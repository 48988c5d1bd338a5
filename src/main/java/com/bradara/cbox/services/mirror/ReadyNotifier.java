/*
 * Posted when no mirror path is found; it calls the status listener's onReady if a listener is
 * set.
 */
package com.bradara.cbox.services.mirror;

final class ReadyNotifier implements Runnable{
	
	final MirrorStartTask task;
	ReadyNotifier(MirrorStartTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		if(task._session.statusListener!=null)
			task._session.statusListener.onReady();
	}
}
