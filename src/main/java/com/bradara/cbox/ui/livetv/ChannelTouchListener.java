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
        activity.openDrawer();
        // Returning false leaves the event to the list itself, so scrolling and item clicks still
        // work after openDrawer runs.
        return false;
    }
}
