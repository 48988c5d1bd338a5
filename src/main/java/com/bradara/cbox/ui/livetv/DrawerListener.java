/*
 * Tracks the channel drawer for the play activity. Each state change is copied into the activity's
 * counter, which ChannelTouchListener2 checks before handling gestures. Opening refreshes the
 * channel adapter, and closing hides the left drawer and updates the channel lists.
 */
package com.bradara.cbox.ui.livetv;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.bradara.cbox.util.Logger;

/**
 * 抽屉监听器.
 */
final class DrawerListener extends DrawerLayout.SimpleDrawerListener {
    final LiveTVPlayActivity activity;

    DrawerListener(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Logger.debug("LiveTVPlayActivity", "onDrawerOpened");
        // Any exception from the refresh is printed and swallowed, so the open callback never
        // throws.
        try {
            activity.channelAdapter.notifyDataSetChanged();
            activity.onChannelDrawerOpened();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        Logger.debug("LiveTVPlayActivity", "newState = " + newState);
        // DrawerLayout reports 0 for idle, 1 for dragging and 2 for settling.
        activity.counter = newState;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        Logger.debug("LiveTVPlayActivity", "slideOffset" + slideOffset);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Logger.debug("LiveTVPlayActivity", "onDrawerClosed" + drawerView + "|||" + activity.leftDrawer);
        // The drawer view is set GONE once it has closed.
        if (activity.leftDrawer.getVisibility() != View.GONE) {
            activity.leftDrawer.setVisibility(View.GONE);
        }
        activity.updateChannelLists();
    }

}
