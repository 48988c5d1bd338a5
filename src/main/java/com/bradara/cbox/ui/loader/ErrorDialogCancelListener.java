/*
 * Clears the activity's error-dialog reference when that dialog is cancelled, so showWifiError can
 * build and show a new one.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;

/*
 * wifi 连接错误对话框消失时调用
 */
final class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {

	final LoaderActivity activity;

	ErrorDialogCancelListener(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.connectErrorDialog = null;
	}
}
