/*
 * Fragment holding the start button for remote control. Its view is inflated from
 * remote_control_fragment, and the button gets the click listener built in the constructor. The
 * DMS manager singleton and the progress dialog are package-visible fields, which
 * RemoteControlFragmentClickListener and ConnectResultCallback read and assign.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bradara.cbox.R;
import com.bradara.cbox.util.DmsManager;

public final class RemoteControlFragment extends Fragment
{
    ProgressDialog progressDialog;
	private android.view.View.OnClickListener startClickListener;
	DmsManager connectionManager;
	
	public RemoteControlFragment(){
		this.startClickListener = new RemoteControlFragmentClickListener(this);
		this.connectionManager = DmsManager.getInstance();
	}
	
	@Override
	public final View onCreateView(LayoutInflater layoutInflater,ViewGroup vp,Bundle savedInstanceState){
		View view = layoutInflater.inflate(R.layout.remote_control_fragment, null, false);
		ImageButton btn = (ImageButton)view.findViewById(R.id.start_remote_control_btn);
		btn.setOnClickListener(startClickListener);
		return view;
	}
}
