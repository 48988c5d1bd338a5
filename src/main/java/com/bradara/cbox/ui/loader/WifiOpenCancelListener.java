/*
 * Runs when the Wi-Fi-off dialog is cancelled, also after its confirm button: hides the list and
 * device search and sends message 1 to the handler.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;
import android.view.View;

/*
 * 启动 wifi 对话框取消时运行 
 */
final class WifiOpenCancelListener implements DialogInterface.OnCancelListener {

	final LoaderActivity activity;

	WifiOpenCancelListener(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.wifiListView.setVisibility(View.GONE);
		activity.deviceSearchContainer.setVisibility(View.GONE);
		activity.handler.sendEmptyMessage(1);
	}
}
