/*
 * Switches from the game screen to the mouse screen. It starts MouseActivity through an explicit
 * component, then finishes GameControlActivity so that it is not left behind.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class GameToMouseClickListener implements View.OnClickListener {

	final GameControlActivity activity;
	
	GameToMouseClickListener(GameControlActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();  
		intent.setComponent(new ComponentName(activity,MouseActivity.class)); 
		activity.startActivity(intent); 
		activity.finish();
	}
}
