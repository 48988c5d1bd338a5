/*
 * Binding callback for GameControlActivity. Once the service is bound, it casts the binder to
 * MirrorBinder and starts it only if the activity is not in landscape; disconnection is ignored.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bradara.cbox.services.mirror.MirrorBinder;

final class GameServiceConnection implements ServiceConnection {

	final GameControlActivity activity;
	
	GameServiceConnection(GameControlActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onServiceConnected(ComponentName className,
			IBinder service) {
		MirrorBinder dmsService = (MirrorBinder) service;
		if(dmsService!=null){
            // landscape is read only at connect time, so a later rotation does not start the
            // binder here.
            if(!activity.landscape)
            {
				dmsService.start();
            }
        }
		
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
	}

}
