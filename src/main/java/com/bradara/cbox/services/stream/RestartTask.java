/*
 * Timeout task posted by MultiAndroidPlayer.play; running it reports onError to the state
 * listener, if one is set.
 */
package com.bradara.cbox.services.stream;

final class RestartTask implements Runnable {

	final MultiAndroidPlayer owner;

	RestartTask(MultiAndroidPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.stateListener != null) {
			owner.stateListener.onError();
		}
	}
}
