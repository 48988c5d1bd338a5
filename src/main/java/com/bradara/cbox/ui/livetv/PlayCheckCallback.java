/*
 * Receives the result of the device search started by StartButtonListener. It dismisses the
 * fragment's progress dialog first, then opens the play activity for result 1 and shows the Wi-Fi
 * dialog for any other result.
 */
package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.ConnectCallback;

/**
 * 直播播放校验回调.
 */
final class PlayCheckCallback implements ConnectCallback {
    final LiveTVFragment fragment;

    PlayCheckCallback(LiveTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchResult(int resultCode) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        if (resultCode == 1) {
            fragment.startPlayActivity();
        } else {
            CBoxUtils.showWifiDialog(fragment.getActivity());
        }
    }
}
