/*
 * Callback that switches the play activity to its loading display on every event it receives.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.services.livetv.SimpleCallback;

/**
 * 播放状态监听器.
 */
final class StateListener implements SimpleCallback {
    final LiveTVPlayActivity activity;

    StateListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent() {
        // Every event shows the loading message.
        activity.showLoading();
    }
}
