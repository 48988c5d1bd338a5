/*
 * Advances the two-step help overlay. Each guide button has a fixed step number, and a click
 * counts only when that number is one past the index saved in preferences. A counted click hides
 * that step's layout and saves the step number, then showCurrentGuide shows whatever the saved
 * index now calls for.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.SharedPreferences;
import android.view.View;

import com.bradara.cbox.R;

final class GuideClickListener implements android.view.View.OnClickListener {

	final RemoteControlGuide guide;
	
	GuideClickListener(RemoteControlGuide guide){
		this.guide=guide;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
			case R.id.help_remote_control_title_btn:{
				int index = 1;
				// Example: with nothing saved the index is 0, so only the title button (step 1)
				// matches, and clicking the content button first just re-shows the title step.
				if(index==guide.getGuideIndex()+1){//检查是否点错按钮
					switch(index){
						case 1:{
							guide.hideView(R.id.help_remote_control_title_layout);
							break;
						}
						case 2:{
							guide.hideView(R.id.help_remote_control_content_layout);
							break;
						}
					}
					if(guide.preferences!=null){
						SharedPreferences.Editor editor = guide.preferences.edit();
						editor.putInt("remote_control_guide_index", index);
						editor.commit();
					}
				}
				guide.showCurrentGuide();
				break;
			}
			case R.id.help_remote_control_content_btn:{
				int index = 2;
				// Step 2 matches only after step 1 has been saved, that is, when the saved index
				// is 1.
				if(index==guide.getGuideIndex()+1){//检查是否点错按钮
					switch(index){
						case 1:{
							guide.hideView(R.id.help_remote_control_title_layout);
							break;
						}
						case 2:{
							guide.hideView(R.id.help_remote_control_content_layout);
							break;
						}
					}
					if(guide.preferences!=null){
						SharedPreferences.Editor editor = guide.preferences.edit();
						editor.putInt("remote_control_guide_index", index);
						editor.commit();
					}
				}
				guide.showCurrentGuide();
				break;
			}
			default:{
				break;
			}
		}
	}
}
