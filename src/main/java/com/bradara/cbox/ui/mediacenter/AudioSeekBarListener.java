package com.bradara.cbox.ui.mediacenter;

import android.content.Intent;
import android.widget.SeekBar;

import org.videolan.vlc.Util;

/**
 * Seek bar handler for AudioPlayerActivity. It sends commands as "com.bradara.mediacenter"
 * broadcasts instead of calling a player directly.
 */
final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AudioPlayerActivity activity;

    AudioSeekBarListener(final AudioPlayerActivity act) {
        activity = act;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only user drags send command 8 with the progress as seek time. Progress set from code is
        // ignored, so playback updates don't echo back as seeks.
        if (fromUser) {
            final Intent intent = new Intent("com.bradara.mediacenter");
            intent.putExtra("com.bradara.mediacenter.command", 8);
            intent.putExtra("com.bradara.mediacenter.media.seektime", progress);
            activity.sendBroadcast(intent);
            final int length = progress;
            // When active, shows the chosen time minus the track's length, as PlayerMessageHandler
            // does; otherwise shows the progress itself.
            activity.timeView.setText(Util.millisToString(activity.isActive ? length - seekBar.getMax() : length));
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        final Intent intent = new Intent("com.bradara.mediacenter");
        intent.putExtra("com.bradara.mediacenter.command", 5);
        activity.sendBroadcast(intent);
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        final Intent intent = new Intent("com.bradara.mediacenter");
        intent.putExtra("com.bradara.mediacenter.command", 5);
        activity.sendBroadcast(intent);
    }
}
