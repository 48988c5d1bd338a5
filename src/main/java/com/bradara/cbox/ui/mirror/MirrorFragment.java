package com.bradara.cbox.ui.mirror;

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
 * The MirrorFragment class provide a function of playing Media media with another device(such as mirror screen in TV)
 */
public final class MirrorFragment extends Fragment {

    /** the TAG of the class */
    static final String TAG = MirrorFragment.class.getSimpleName();

    /** the progress panel to show */
    ProgressDialog progressDialog;

    /** the listener of the start mirror button */
    private View.OnClickListener clickListener = new StartMirrorClickListener(this);

    /** the manager of the connected device */
    DmsManager loginManager = DmsManager.getInstance();

    /**
     * start the media mirror screen function
     */
    final void startMirrorActivity(){
    	// Called by StartMirrorClickListener when a device is already present, and by
    	// ConnectResultCallback after a successful connect.
    	Intent intent = new Intent();
        intent.setClass(getActivity(), MirrorScreenActivity.class);
        startActivity(intent);
    }

    /**
     * get the view of this fragment
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState saved state
     * @return view instance
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent and attachToRoot false, so container is unused
        // and no layout params from a parent are applied to the root.
        View rootView = inflater
                .inflate(R.layout.mirror_fragment, null, false);

        // The button starts the flow in StartMirrorClickListener.
        ImageButton mirrorButton = (ImageButton) rootView.findViewById(R.id.start_mirror_btn);
        mirrorButton.setOnClickListener(clickListener);
        return rootView;
    }

}
