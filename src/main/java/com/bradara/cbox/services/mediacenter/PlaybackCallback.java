/*
 * Callback that accepts a ProgressListener and is told when play state changes.
 */
package com.bradara.cbox.services.mediacenter;

public interface PlaybackCallback {
	public abstract void setProgressListener(ProgressListener progressListener);

	public abstract void onPlayStateChanged(boolean isPlaying);
}
