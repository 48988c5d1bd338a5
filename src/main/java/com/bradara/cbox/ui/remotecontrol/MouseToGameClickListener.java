/*
 * Switches from the mouse screen to the game screen. It starts GameControlActivity through an
 * explicit component, then finishes MouseActivity so that it is not left behind.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class MouseToGameClickListener implements View.OnClickListener {

	final MouseActivity activity;
	MouseToGameClickListener(MouseActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();  
		intent.setComponent(new ComponentName(activity,GameControlActivity.class));
		activity.startActivity(intent);
        activity.finish();
	}
}
