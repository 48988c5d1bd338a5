/*
 * Receives the result of the device search started from the fragment. It closes the waiting
 * dialog, then opens RemoteActivity when status is 1 and shows the Wi-Fi dialog for any other
 * value.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.Intent;

import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.ConnectCallback;

final class ConnectResultCallback implements ConnectCallback {

	final RemoteControlFragment fragment;
	
	ConnectResultCallback(RemoteControlFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public final void onSearchResult(int status) 
	{
	    // RemoteControlFragmentClickListener assigns progressDialog just before it hands this
	    // callback to searchDevices.
	    fragment.progressDialog.dismiss();

	    if(status == 1)
	    {
	        Intent it = new Intent();
	        it.setClass(fragment.getActivity(), RemoteActivity.class);
	        fragment.startActivity(it);
	    }
	    else 
	    {
	        CBoxUtils.showWifiDialog(fragment.getActivity());
	    }
	}
}
