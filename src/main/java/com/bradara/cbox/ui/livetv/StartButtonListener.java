/*
 * Click handler for the live TV start button. With a DMS device present it stops any current
 * playback and opens the play activity. Without one it shows a progress dialog and starts a device
 * search, whose result PlayCheckCallback handles.
 */
package com.bradara.cbox.ui.livetv;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.util.PlaybackManager;

import java.util.Calendar;

/**
 * 直播开始按钮监听器.
 */
final class StartButtonListener implements View.OnClickListener {
    final LiveTVFragment fragment;

    StartButtonListener(LiveTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing if the fragment has no DMS manager.
        if (fragment.checker != null) {
            if (fragment.checker.hasDmsDevice()) {
                Calendar c = Calendar.getInstance();
                Log.i(LiveTVFragment.TAG, " c.getTimeInMillis = " + c.getTimeInMillis());
                PlaybackManager playbackManager = PlaybackManager.getInstance();
                // Other playback is stopped before live TV starts.
                if (playbackManager.isPlaying()) {
                    playbackManager.stop();
                }
                fragment.startPlayActivity();
            } else {
                fragment.progressDialog
                        = ProgressDialog.show(
                        fragment.getActivity(),
                        fragment.getString(R.string.loading) + "…",
                        fragment.getString(R.string.please_wait),
                        true);
                // Cancelable, so the user can close the wait dialog; PlayCheckCallback still calls
                // dismiss when the search result arrives.
                fragment.progressDialog.setCancelable(true);
                fragment.getActivity();
                fragment.checker.searchDevices(new PlayCheckCallback(fragment));
            }
        }
    }
}
