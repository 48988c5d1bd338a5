/*
 * Seek listener that reacts only to user changes, and then only by setting the bar's progress to
 * its own current value; the start and stop of tracking are ignored.
 */
package com.bradara.cbox.ui.livetv;

import android.widget.SeekBar;

final class NoOpSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LiveTVPlayActivity activity;

    NoOpSeekListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
        if (flag) {
            seekBar.setProgress(seekBar.getProgress());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
