/*
 * Confirm button of the Wi-Fi-off dialog: the cancel also fires WifiOpenCancelListener; then the
 * list and search views are hidden, message 2 is sent and Wi-Fi scanning enabled.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;
import android.view.View;

/**
 * 打开 wifi 确定打开
 * 
 */
final class WifiOpenConfirmListener implements DialogInterface.OnClickListener {

	final LoaderActivity activity;

	WifiOpenConfirmListener(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.wifiListView.setVisibility(View.GONE);
		activity.deviceSearchContainer.setVisibility(View.GONE);
		activity.handler.sendEmptyMessage(2);
		activity.wifiManager.enableScan();
	}
}
