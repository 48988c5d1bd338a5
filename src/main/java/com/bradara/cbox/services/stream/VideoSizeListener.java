/*
 * Forwards each MediaPlayer video size change to MultiAndroidPlayer's IVideoPlayer, if set,
 * passing the size as both full and visible size with a 1:1 sample aspect ratio.
 */
package com.bradara.cbox.services.stream;

import android.media.MediaPlayer;

import com.bradara.cbox.util.Logger;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	final MultiAndroidPlayer owner;

	VideoSizeListener(MultiAndroidPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Logger.log("MultiAndroidPlayer", "onVideoSizeChanged...." + width
				+ " " + height);
		if (owner.videoPlayer != null) {
			owner.videoPlayer.setSurfaceSize(width, height, width, height, 1, 1);
		}
	}
}
