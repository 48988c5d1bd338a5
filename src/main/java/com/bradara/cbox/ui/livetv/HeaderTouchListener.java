/*
 * Touch listener that shows the player overlay on any touch and returns true, which consumes the
 * event so the touched view does nothing further with it.
 */
package com.bradara.cbox.ui.livetv;

import android.view.MotionEvent;
import android.view.View;

import com.bradara.cbox.util.Logger;

final class HeaderTouchListener implements android.view.View.OnTouchListener {
    final LiveTVPlayActivity activity;

    HeaderTouchListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionevent) {
        Logger.debug("LiveTVPlayActivity", "mHeaderAndFooterTouchListener...onTouch...");
        activity.showOverlay();
        return true;
    }
}
