/*
 * Handles the play button of VolumeControlView by calling onComplete on its ProgressListener; a
 * click before any listener is set does nothing.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;

final class PlayClickListener implements View.OnClickListener{
    final VolumeControlView volumeControl;

    PlayClickListener(VolumeControlView volumeControl) {
        this.volumeControl = volumeControl;
    }

    @Override
    public final void onClick(View v) {
        if (this.volumeControl.mediaControl != null) {
            this.volumeControl.mediaControl.onComplete();
        }
    }
}
