/*
 * Positive button of the retry dialog: closes it, sends message 21, then calls restoreDmsDevice on
 * the UI thread, not the scan thread.
 */
package com.bradara.cbox.services.loader;

import android.content.DialogInterface;

final class RetryClickListener implements android.content.DialogInterface.OnClickListener {
    final WifiScanner scanner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            scanner.handler.sendEmptyMessage(21);
            scanner.dmsManager.restoreDmsDevice(scanner.activity, scanner.handler);
	}

	RetryClickListener(WifiScanner ws) {
		this.scanner = ws;
	}
}
