/*
 * On binding, stores the live TV service binder on the play activity and marks it suspended at
 * once; disconnection leaves the stored binder untouched.
 */
package com.bradara.cbox.ui.livetv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bradara.cbox.services.livetv.LocalBinder;
import com.bradara.cbox.util.Logger;

/**
 * 直播服务Connection.
 */
final class PlayServiceConnection implements ServiceConnection {
    final LiveTVPlayActivity activity;

    PlayServiceConnection(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder obj) {
        // The cast throws ClassCastException for any binder other than LocalBinder; a null binder
        // is stored and then skipped by the check below.
        activity.liveTVChannelService = (LocalBinder) obj;
        Logger.debug("LiveTVPlayActivity", "onServiceConnected...");
        if (activity.liveTVChannelService != null) {
            Logger.debug("LiveTVPlayActivity", "onServiceConnected... != null");
            activity.liveTVChannelService.setSuspended(true);
        }

    }
}
