/*
 * Click handler that leaves the mouse screen by finishing MouseActivity; nothing is sent to the
 * device here.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.view.View;

final class MouseCloseClickListener implements View.OnClickListener {

	final MouseActivity activity;
	MouseCloseClickListener(MouseActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();		
	}

}
