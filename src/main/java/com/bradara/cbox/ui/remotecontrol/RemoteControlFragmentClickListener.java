/*
 * Handles the start button. If a DMS device is already present, it opens RemoteActivity directly;
 * otherwise it shows a cancelable progress dialog and starts a device search whose result goes to
 * ConnectResultCallback.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.bradara.cbox.R;

final class RemoteControlFragmentClickListener implements View.OnClickListener {

	final RemoteControlFragment fragment;
	
	RemoteControlFragmentClickListener(RemoteControlFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onClick(View v) {
		if(fragment.connectionManager.hasDmsDevice()){
	    	Intent it = new Intent();
	    	it.setClass(fragment.getActivity(), RemoteActivity.class);
	        fragment.getActivity().startActivity(it);
	    }else{
	    	// The dialog is stored on the fragment before the search starts, because
	    	// ConnectResultCallback dismisses it through that field.
	    	fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), 
	    			fragment.getString(R.string.loading) + "…", 
	    			fragment.getString(R.string.please_wait), true);
	    	fragment.progressDialog.setCancelable(true);
	    	fragment.getActivity();
			fragment.connectionManager.searchDevices(new ConnectResultCallback(fragment));
	    }
	}
}
