/*
 * Runs when the no-device dialog is cancelled, including by its list button: shows the Wi-Fi list
 * container and list, hides the switch and device search, and sends message 3 to the activity
 * handler.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;
import android.view.View;

import com.bradara.cbox.util.Logger;

/*
 * wifi 提示按钮 消失时调用
 */
final class WifiInfoCancelListener implements DialogInterface.OnCancelListener {

	final LoaderActivity activity;

	WifiInfoCancelListener(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.wifiOpenContainer.setVisibility(View.VISIBLE);
		activity.openContainer.setVisibility(View.GONE);
		activity.deviceSearchContainer.setVisibility(View.GONE);
		activity.wifiListView.setVisibility(View.VISIBLE);
		activity.handler.sendEmptyMessage(3);
		Logger.log("LoaderActivity", "onCancel....");
	}
}
