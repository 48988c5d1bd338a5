/*
 * Receives playback position updates and a notice when playback completes.
 */
package com.bradara.cbox.services.mediacenter;

public interface ProgressListener {
	void onProgress(int position);
	void onComplete();
}
