/*
 * Negative-button handler of the DMS research dialog: it cancels the dialog and clears the
 * activity's dialog field, so showResearchDialog builds a new one next time.
 */
package com.bradara.cbox.ui;

import android.content.DialogInterface;

final class DialogCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	final CBoxMainActivity activity;

	DialogCancelListener(CBoxMainActivity cboxmainactivity)
	{
		activity = cboxmainactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
		activity.dialog = null;
	}
}
