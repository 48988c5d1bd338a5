/*
 * Exits the play activity's player when a DMS change leaves no DMS device; changes that still have
 * a device are ignored.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.util.DmsChangeListener;

/**
 * 播放校验监听器.
 */
final class PlaybackCheckListener implements DmsChangeListener {
    final LiveTVPlayActivity activity;

    PlaybackCheckListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDmsChanged() {
        if (!activity.clientStatus.hasDmsDevice()) {
            activity.exitPlayer();
        }
    }
}
