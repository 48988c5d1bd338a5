/*
 * Inflates game_remote_fragment with no parent, so the caller must attach the returned view to a
 * container itself.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.Activity;
import android.view.View;

import com.bradara.cbox.R;

public final class GameRemoteViewFactory 
{
	private Activity activity;
	public GameRemoteViewFactory(Activity activity){
		this.activity=activity;
	}
	
	public final View createView(){
		final View view = activity.getLayoutInflater()
                                  .inflate(R.layout.game_remote_fragment, null, false);
		return view;
	}
}
