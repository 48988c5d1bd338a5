/*
 * Click handler that closes the game control screen by finishing GameControlActivity.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.view.View;

final class GameCloseClickListener implements View.OnClickListener {

	final GameControlActivity activity;
	GameCloseClickListener(GameControlActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
