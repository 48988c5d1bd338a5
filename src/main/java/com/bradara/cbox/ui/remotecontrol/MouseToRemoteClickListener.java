/*
 * Switches from the mouse screen to the remote screen. It starts RemoteActivity through an
 * explicit component, then finishes MouseActivity so that it is not left behind.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class MouseToRemoteClickListener implements View.OnClickListener {

	final MouseActivity activity;
	MouseToRemoteClickListener(MouseActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();  
		intent.setComponent(new ComponentName(activity,RemoteActivity.class)); 
        activity.startActivity(intent); 
        activity.finish();
	}

}
