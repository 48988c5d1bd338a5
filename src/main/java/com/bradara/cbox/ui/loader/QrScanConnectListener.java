/*
 * QR button of the no-device dialog: hides the Wi-Fi list container and opens the QR capture
 * screen, whose result reaches onActivityResult.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;
import android.view.View;

/*
 * 二维码扫描连接按钮
 */
final class QrScanConnectListener implements DialogInterface.OnClickListener {

	final LoaderActivity activity;

	QrScanConnectListener(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		activity.wifiOpenContainer.setVisibility(View.GONE);
		activity.startQrScan();
	}
}
