/*
 * Fragment with one start button for live TV. A click goes through StartButtonListener, which
 * either opens LiveTVPlayActivity at once through startPlayActivity or first searches for a DMS
 * device. The fragment's checker and progressDialog fields are shared with StartButtonListener and
 * PlayCheckCallback.
 */
package com.bradara.cbox.ui.livetv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bradara.cbox.R;
import com.bradara.cbox.util.DmsManager;

/**
 * 电视直播.
 */
public final class LiveTVFragment extends Fragment {
    /**
     * Also used as the log tag by StartButtonListener.
     */
    static final String TAG = LiveTVFragment.class.getSimpleName();

    private View.OnClickListener clickListener = new StartButtonListener(this);
    /**
     * Set by StartButtonListener while a device search runs and dismissed by PlayCheckCallback.
     */
    ProgressDialog progressDialog;
    DmsManager checker;

    public LiveTVFragment() {
        checker = DmsManager.getInstance();
    }

    /**
     * 启动直播播放.
     */
    final void startPlayActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LiveTVPlayActivity.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.livetv_fragment, null, false);
        ImageButton button = (ImageButton) v.findViewById(R.id.start_livetv_btn);
        button.setOnClickListener(clickListener);
        return v;
    }
}
