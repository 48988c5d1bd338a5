package com.bradara.cbox.ui.livetv;

import android.widget.SeekBar;

final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LiveTVPlayActivity activity;

    PlaybackSeekListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
        // Only user drags count. Each drag keeps the overlay shown and passes the new progress
        // value to setVolume.
        if (flag) {
            activity.showOverlay();
            activity.setVolume(i);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
