/*
 * Handles the button of a connect prompt. It closes the prompt, puts a progress dialog on screen,
 * asks DmsManager to restore the DMS device with the activity and its handler, and then calls the
 * activity's startDms.
 */
package com.bradara.cbox.ui;

import android.content.DialogInterface;

import com.bradara.cbox.util.DmsManager;

/**
 * 连接侦听
 *
 */
final class ConnectDialogListener implements DialogInterface.OnClickListener {
	
	final CBoxMainActivity activity;
	
	ConnectDialogListener(CBoxMainActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// With no progress dialog yet, showProgressDialog is called; an existing one is shown
		// again instead.
		if (activity.serviceController.getProgressDialog() == null)
			activity.serviceController.showProgressDialog();
		else
			activity.serviceController.getProgressDialog().show();
		DmsManager.getInstance().restoreDmsDevice(activity, activity.handler);
		activity.startDms();
	}
	
}
