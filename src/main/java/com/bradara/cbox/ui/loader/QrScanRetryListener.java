/*
 * Retry button of the connection error dialog: cancelling first runs ErrorDialogCancelListener,
 * clearing the error-dialog reference, then the QR capture screen opens again.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;
import android.view.View;

/*
 * 二维码重试
 */
final class QrScanRetryListener implements DialogInterface.OnClickListener {

	final LoaderActivity activity;

	QrScanRetryListener(LoaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.wifiOpenContainer.setVisibility(View.GONE);
		activity.startQrScan();
	}
}
