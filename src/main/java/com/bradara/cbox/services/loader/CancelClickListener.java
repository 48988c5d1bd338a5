/*
 * Negative-button handler of the retry dialog: cancelling fires the dialog's cancel listener, then
 * the scanner's activity is finished.
 */
package com.bradara.cbox.services.loader;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final WifiScanner scanner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		scanner.activity.finish();
	}

	CancelClickListener(WifiScanner ws) {
		scanner = ws;
	}
}
