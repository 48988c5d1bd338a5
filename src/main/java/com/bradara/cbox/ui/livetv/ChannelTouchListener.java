package com.bradara.cbox.ui.livetv;

import android.view.MotionEvent;
import android.view.View;

import com.bradara.cbox.util.Logger;

final class ChannelTouchListener implements android.view.View.OnTouchListener {
    final LiveTVPlayActivity activity;

    ChannelTouchListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionevent) {
        Logger.debug("LiveTVPlayActivity", "mChannelAndChannelTypeTouchListener...onTouch...");
        LiveTVPlayActivity.access$3700(activity);
        // Returning false leaves the event to the list itself, so scrolling and item clicks still
        // work after access$3700 runs.
        return false;
    }
}
