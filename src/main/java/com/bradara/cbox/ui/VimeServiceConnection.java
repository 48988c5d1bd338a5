/*
 * ServiceConnection held by the main activity in its serviceConnection field; both callbacks are
 * empty, so connecting or disconnecting changes no state in the activity.
 */
package com.bradara.cbox.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class VimeServiceConnection
	implements ServiceConnection
{
	final CBoxMainActivity activity;

	VimeServiceConnection(CBoxMainActivity cboxmainactivity)
	{
		activity = cboxmainactivity;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder)
	{
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname)
	{
	}
}
