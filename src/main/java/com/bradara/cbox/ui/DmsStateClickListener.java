/*
 * Handles clicks on the DMS state checkbox: each click disables the box, and when the click leaves
 * it checked, opens LoaderActivity with wifi_option 1.
 */
package com.bradara.cbox.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bradara.cbox.ui.loader.LoaderActivity;

final class DmsStateClickListener
	implements android.view.View.OnClickListener
{

	final CBoxMainActivity activity;

	DmsStateClickListener(CBoxMainActivity cboxmainactivity)
	{
		activity = cboxmainactivity;
	}

	@Override
	public final void onClick(View view)
	{
		Log.i("com.bradara.cbox.ui.CBoxMainActivity", (new StringBuilder(
				" mDmsStateCheckBox.isChecked() = ")).append(
				activity.dmsCheckBox.isChecked()).toString());
		// Once disabled, the box takes no further clicks, and this listener never enables it
		// again, so it starts at most one LoaderActivity.
		activity.dmsCheckBox.setEnabled(false);
		if (activity.dmsCheckBox.isChecked())
		{
			Intent intent = new Intent();
			intent.putExtra("wifi_option", Integer.parseInt("1"));
			intent.setComponent(new ComponentName(activity, LoaderActivity.class));
			activity.startActivity(intent);
		}
	}
}
