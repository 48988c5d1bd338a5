/*
 * Negative-button handler of the upgrade dialog: it closes the dialog and stores show_action 0 in
 * "softinfo". This makes UpgradeReceiver skip further prompts for the same stored version until a
 * different version arrives.
 */
package com.bradara.cbox.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class UpgradeLaterListener
	implements android.content.DialogInterface.OnClickListener
{

	final CBoxMainActivity activity;

	UpgradeLaterListener(CBoxMainActivity cboxmainactivity)
	{
		activity = cboxmainactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
		SharedPreferences.Editor editor = CBoxMainActivity.prefs.edit();
		editor.putInt("show_action", 0);
		editor.commit();
	}
}
