/*
 * Pauses the owner's VideoView when the platform reports that audio is becoming noisy, as when
 * headphones are removed, and does nothing if the video is not playing. VideoController registers
 * it on construction and unregisters it in stopPlayback, both through the owner's application
 * context.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class NoisyReceiver extends BroadcastReceiver {
    final VideoController owner;
    private NoisyReceiver(VideoController paramVideoController)
    {
      this.owner = paramVideoController;
    }

    NoisyReceiver(VideoController paramVideoController, byte unused)
    {
      this(paramVideoController);
    }

    public final void registerNoisyReceiver() {
		IntentFilter localIntentFilter = new IntentFilter(
				"android.media.AUDIO_BECOMING_NOISY");
		this.owner.context.registerReceiver(this, localIntentFilter);
		return;
	}
    
    public final void unregisterNoisyReceiver() {
        this.owner.context.unregisterReceiver(this);
      }
    
    @Override
	public final void onReceive(Context context, Intent intent) {
		if (this.owner.videoView.isPlaying()) {
			this.owner.videoView.pause();
			return;
		}
	}
}
