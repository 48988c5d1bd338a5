package com.bradara.cbox.model.data;

import com.bradara.cbox.util.VlcMediaPlayer;

import java.io.Serializable;

/**
 * Playback position and length in ms, handed between player, service and screen in a Bundle.
 */
public final class SeekInfo implements Serializable {
	private final transient VlcMediaPlayer player;
	private final int position;
	private final int length;

	public SeekInfo(VlcMediaPlayer player, int position, int length) {
		this.player = player;
		this.position = position;
		this.length = length;
	}

	public final int getPosition() {
		return position;
	}

	public final int getLength() {
		return length;
	}

	public final int getDuration() {
		return length;
	}
}
