/*
 * Shows a two-step help overlay whose progress is kept under "remote_control_guide_index" in the
 * given preferences. showCurrentGuide reads that index: 0 shows the title layout, 1 shows the
 * content layout, and any other value shows nothing. Views are looked up and given listeners on
 * the first show, and GuideClickListener hides a step and saves the new index.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.bradara.cbox.R;

public final class RemoteControlGuide {

	private View titleLayout;
	private View contentLayout;
	SharedPreferences preferences;
	private Button titleButton;
	private Button contentButton;
	private android.view.View.OnClickListener buttonListener;
	private android.view.View.OnTouchListener touchListener;
	private Activity activity;
	
	
	public RemoteControlGuide(Activity activity,SharedPreferences preferences){
		this.buttonListener = new GuideClickListener(this);
		this.touchListener = new GuideTouchListener(this);
		this.activity=activity;
		this.preferences = preferences;
	}
	
	private void showView(int id) {
		View guide = activity.findViewById(id);
		if(guide!=null){
			guide.setVisibility(View.VISIBLE);
		}
	}

	private void bindViews() {
		// Each view is looked up once and then cached. The current layout must contain all four
		// ids, or the listener call on the missing view throws NullPointerException.
		if(titleLayout==null){
			titleLayout = activity.findViewById(R.id.help_remote_control_title_layout);
			titleLayout.setOnTouchListener(touchListener);
		}
		if(contentLayout==null){
			contentLayout = activity.findViewById(R.id.help_remote_control_content_layout);
			contentLayout.setOnTouchListener(touchListener);
		}
		if(titleButton==null){
			titleButton = (Button)activity.findViewById(R.id.help_remote_control_title_btn);
			titleButton.setOnClickListener(buttonListener);
		}
		if(contentButton==null){
			contentButton = (Button)activity.findViewById(R.id.help_remote_control_content_btn);
			contentButton.setOnClickListener(buttonListener);
		}
	}
	
	final void hideView(int id){
		View guide = activity.findViewById(id);
		if(guide!=null){
			guide.setVisibility(View.GONE);
		}
	}
	
	final int getGuideIndex(){
		// Without preferences the index stays 0, so each click re-shows the title step and the
		// guide never advances.
		return preferences!=null?preferences.getInt("remote_control_guide_index", 0):0;
	}

	public final void showCurrentGuide() {
		int showIndex = getGuideIndex();
		switch(showIndex){
			case 0:{
				bindViews();
				showView(R.id.help_remote_control_title_layout);
				break;
			}
			case 1:{
				bindViews();
				showView(R.id.help_remote_control_content_layout);
				break;
			}
		}
	}
}
