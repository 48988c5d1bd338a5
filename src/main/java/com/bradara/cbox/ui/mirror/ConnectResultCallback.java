/*
 * Receives the result of a device search started by the mirror button, dismisses the fragment's
 * progress dialog, then opens the mirror screen on result 1 or shows the Wi‑Fi dialog for any
 * other value.
 */
package com.bradara.cbox.ui.mirror;

import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.ConnectCallback;

final class ConnectResultCallback implements ConnectCallback {

	private MirrorFragment fragment;

	ConnectResultCallback(MirrorFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onSearchResult(int reult) {
		// The dialog is only assigned by the click listener's search branch, so it is null-checked
		// here.
		if(fragment.progressDialog!=null){
        	fragment.progressDialog.dismiss();
        }
        if(reult == 1){
	        fragment.startMirrorActivity();
    	}else{
			CBoxUtils.showWifiDialog(fragment.getActivity());
    	}
	}

}
