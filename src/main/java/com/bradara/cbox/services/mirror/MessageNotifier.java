/*
 * Posted to the session's main handler after a mirror path is found; it passes the path to the
 * status listener's onMessage when a listener is set.
 */
package com.bradara.cbox.services.mirror;

final class MessageNotifier implements Runnable {
	final MirrorStartTask task;
	private final String message;
	
	MessageNotifier(MirrorStartTask task, String message) {
		super();
		this.task = task;
		this.message = message;
	}

	@Override
	public void run() {
		if(task._session.statusListener!=null)
			task._session.statusListener.onMessage(message);

	}
}
