/*
 * Later button of the Wi-Fi-off dialog: closes it and opens CBoxMainActivity, which
 * startMainActivity skips when that activity is already on top.
 */
package com.bradara.cbox.ui.loader;

import android.content.DialogInterface;

import com.bradara.cbox.ui.CBoxMainActivity;

/*
 * 以后再打开 wifi，进入主界面
 */
final class SkipToMainListener implements DialogInterface.OnClickListener {

	final LoaderActivity activity;

	SkipToMainListener(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.startMainActivity(CBoxMainActivity.class);
	}
}
