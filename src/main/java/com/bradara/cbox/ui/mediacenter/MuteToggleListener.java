package com.bradara.cbox.ui.mediacenter;

import android.view.View;

/**
 * Click handler that toggles mute on the owner's stream 3, using owner.muted as the muted flag.
 */
final class MuteToggleListener implements View.OnClickListener {
    final VolumeControlView owner;

    MuteToggleListener(VolumeControlView owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if (!this.owner.muted) {
            // Read the current volume before zeroing it, or the later restore would bring back 0.
            this.owner.currentVolume = this.owner.audioManager.getStreamVolume(3);
            this.owner.audioManager.setStreamVolume(3, 0, 0);
            this.owner.muted = true;
        } else {
            // Restores the volume saved at mute time; it is not re-read, so volume changes made
            // while muted are lost.
            this.owner.audioManager.setStreamVolume(3, this.owner.currentVolume, 0);
            this.owner.muted = false;
        }
    }
}
