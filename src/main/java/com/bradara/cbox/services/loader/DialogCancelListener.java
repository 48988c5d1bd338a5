/*
 * Clears the scanner's dialog reference and flag whenever the retry dialog is cancelled, so
 * showRetryDialog can build a fresh one.
 */
package com.bradara.cbox.services.loader;

import android.content.DialogInterface;

final class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    final WifiScanner scanner;

	@Override
	public void onCancel(DialogInterface dialog) {
        scanner.dialog = null;
	scanner.dialogShowing = false;
	}

	DialogCancelListener(WifiScanner ws) {
		this.scanner = ws;
	}
}
