/*
 * Connection used to bind SensorService; on connect it casts the binder to MirrorBinder and starts
 * it only when the activity found the screen portrait on resume, and it does nothing on
 * disconnect.
 */
package com.bradara.cbox.ui.mirror;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bradara.cbox.services.mirror.MirrorBinder;

final class MirrorServiceConnection implements ServiceConnection{

	private MirrorScreenActivity activity;

	MirrorServiceConnection(MirrorScreenActivity screenActivity) {
		super();
		activity = screenActivity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		MirrorBinder msb = (MirrorBinder)service;
		if(msb!=null&&!activity.landscape){
			msb.start();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
