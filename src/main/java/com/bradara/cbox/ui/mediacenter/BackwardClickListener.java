/*
 * Click handler for the backward button of VolumeControlView; on a click it reads the view's
 * mediaControl, and only when that listener has been set.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;

import com.bradara.cbox.services.mediacenter.ProgressListener;

final class BackwardClickListener implements View.OnClickListener{
    final VolumeControlView volumeControl;

    BackwardClickListener(VolumeControlView volumeControl) {
        this.volumeControl = volumeControl;
    }

    @Override
    public final void onClick(View v) {
        if (this.volumeControl.mediaControl != null) {
            ProgressListener listener = this.volumeControl.mediaControl;
        }
    }
}
