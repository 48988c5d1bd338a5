/*
 * Maps the remote, mouse and game buttons to view pager pages 0, 1 and 2; a click from any other
 * view id does nothing.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.view.View;

import com.bradara.cbox.R;

final class RemoteModeClickListener implements View.OnClickListener {
	final RemoteControlFragmentActivity activity;
	RemoteModeClickListener(RemoteControlFragmentActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View view) {
		switch(view.getId()){
		case R.id.remote:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.mouse:
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.game:
			activity.viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
		
	}
}
