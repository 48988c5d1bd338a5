/*
 * Handles the password button of the connection error dialog: closes that dialog and opens the
 * password dialog for the SSID and cipher type given at construction.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;

import com.bradara.cbox.util.WifiCipherType;

/*
 * 输入密码对话框
 */
final class InputPassListener implements DialogInterface.OnClickListener {

	final LoaderActivity activity;
	private final String ssid;
	private final WifiCipherType type;

	InputPassListener(LoaderActivity activity, String ssid,
			WifiCipherType type) {
		this.activity = activity;
		this.ssid = ssid;
		this.type = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.showConnectDialog(ssid, type);
	}

}
