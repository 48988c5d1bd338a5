/*
 * Cancel listener for the connecting progress dialog; cancelling only closes the dialog and
 * changes no activity state.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;

/**
 * no op dialog cancel listener
 */
final class NoOpCancelListener implements DialogInterface.OnCancelListener {

	final LoaderActivity activity;

	NoOpCancelListener(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
	}
}
