/*
 * Forwards user moves of the volume seek bar to the owner's mediaControl as onProgress calls.
 * Changes made by code and a null mediaControl are ignored, and touch start and stop do nothing.
 */
package com.bradara.cbox.ui.mediacenter;

import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeControlView owner;

    VolumeSeekListener(VolumeControlView owner) {
        this.owner = owner;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && this.owner.mediaControl != null) {
            this.owner.mediaControl.onProgress(progress);
        }

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
