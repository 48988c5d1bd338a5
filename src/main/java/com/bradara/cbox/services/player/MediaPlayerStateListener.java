/*
 * Callbacks a player uses to report playback events: video output ready, play finished, position
 * updates with progress and total, errors, opening and restart.
 */
package com.bradara.cbox.services.player;

import com.bradara.cbox.util.VlcMediaPlayer;

public interface MediaPlayerStateListener {

	public abstract void onVoutReady();

	public abstract void onPlayFinish(PlayerBase mediaPlayer);

	public abstract void onPositionChange(VlcMediaPlayer mediaPlayer,
			int progress, int total);

	public abstract void onError();

	public abstract void onOpening();

	public abstract void onRestart();

}
