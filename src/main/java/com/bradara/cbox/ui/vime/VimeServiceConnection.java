/*
 * When the bind started in VimeActivity.onCreate completes, stores the IIMEControl proxy in the
 * activity and announces the session with an "open" event. The event's data is the service's
 * isImeEnabled result.
 */
package com.bradara.cbox.ui.vime;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bradara.cbox.aidl.IIMEControlStub;

final class VimeServiceConnection implements ServiceConnection
{
	final VimeActivity activity;
	VimeServiceConnection(VimeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		this.activity.service = IIMEControlStub.asInterface(service);
		Log.i(VimeActivity.TAG, "onResume open ...");
		try {
			// Example: an enabled IME gives the data "true", which is sent as <data>true</data>.
			String data = String.valueOf(this.activity.service.isImeEnabled());
			Log.i(VimeActivity.TAG, "onResume open ... data = " + data);
			String info = VimeActivity.buildEventXml("open", data);
			this.activity.service.setInputMethod(info);
		} catch (RemoteException e) {
			Log.i(VimeActivity.TAG, "onResume open ... " + e.toString());
			e.printStackTrace();
		}
		Log.i(VimeActivity.TAG, "onResume open ... end ");
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName className) {
	}
}
