/*
 * Handles the mirror button in MirrorFragment. With a DMS device already known it stops any local
 * playback and opens the mirror screen directly. Otherwise it shows a cancelable progress dialog
 * and starts a device search whose ConnectResultCallback dismisses the dialog and either opens the
 * screen or shows the Wi‑Fi dialog. Nothing happens when the fragment's manager is null.
 */
package com.bradara.cbox.ui.mirror;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.util.PlaybackManager;

import java.util.Calendar;

final class StartMirrorClickListener implements View.OnClickListener {

    private final MirrorFragment fragment;

    /** the constructor */
    StartMirrorClickListener(MirrorFragment mirrorFragment) {
        fragment = mirrorFragment;
    }

    @Override
    public void onClick(View v) {
        if (null != fragment.loginManager) {
            if (fragment.loginManager.hasDmsDevice()) {
            	Calendar c = Calendar.getInstance();
            	Log.i(MirrorFragment.TAG, " c.getTimeInMillis = " + c.getTimeInMillis());
            	PlaybackManager playbackManager = PlaybackManager.getInstance();
                // Local playback is stopped before the mirror screen takes over.
                if(playbackManager.isPlaying()){
                	playbackManager.stop();
                }
                fragment.startMirrorActivity();
            } else {
                // The dialog is stored on the fragment so ConnectResultCallback can dismiss it
                // when the search reports back.
                fragment.progressDialog = ProgressDialog.show(fragment.getActivity(),
                        fragment.getString(R.string.loading) + "\u2026",
                        fragment.getString(R.string.please_wait), true);
                // Cancelable so the user can leave the dialog during a long search; the callback
                // still calls dismiss afterwards.
                fragment.progressDialog.setCancelable(true);

                fragment.getActivity();
                fragment.loginManager.searchDevices(new ConnectResultCallback(fragment));
            }
        }
    }
}
