/*
 * List button of the no-device dialog: sets up the list views and sends message 3; its cancel call
 * also fires WifiInfoCancelListener, which repeats the same view changes and message.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;
import android.view.View;

/*
 * 显示 wifi 列表
 */
final class WifiListShowListener implements DialogInterface.OnClickListener {

	final LoaderActivity activity;

	WifiListShowListener(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.wifiOpenContainer.setVisibility(View.VISIBLE);
		activity.openContainer.setVisibility(View.GONE);
		activity.deviceSearchContainer.setVisibility(View.GONE);
		activity.wifiListView.setVisibility(View.VISIBLE);
		activity.handler.sendEmptyMessage(3);
	}
}
