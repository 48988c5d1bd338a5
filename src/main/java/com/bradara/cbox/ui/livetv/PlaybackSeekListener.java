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
        // value to access$4800.
        if (flag) {
            activity.showOverlay();
            LiveTVPlayActivity.access$4800(activity, i);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
