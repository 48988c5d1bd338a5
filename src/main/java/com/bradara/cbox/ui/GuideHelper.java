/*
 * Shows or hides the first-run guide overlay on an activity. showGuideIfNeeded reads the
 * "cbox_main_guide" flag, which defaults to true, and when it is set makes the overlay visible
 * with a touch listener that consumes touches and a button wired to GuideDismissListener. That
 * listener calls hideGuide and clears the flag through the shared prefs field.
 */
package com.bradara.cbox.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.bradara.cbox.R;

/**
 * 新手向导助手
 *
 */
public final class GuideHelper {
	
	private Activity activity;
	// SharedPreferences
	SharedPreferences prefs;
	
	/**
	 * 构建助手界面
	 * @param activity ACTIVITY窗口
	 * @param prefs prefence
	 */
	public GuideHelper(Activity activity, SharedPreferences prefs) {
		this.activity = activity;
		this.prefs = prefs;
	}

	final void hideGuide() {
		// The overlay may be absent from the current layout, in which case nothing happens.
		View view = activity.findViewById(R.id.help_cbox_main_activity_layout);
		if (view != null)
			view.setVisibility(View.GONE);
	}
	/**
	 * 显示助手
	 */
	public final void showGuideIfNeeded() {
		boolean seeGuide = true;
		// With null preferences the guide is always shown.
		if (prefs != null) {
			seeGuide = prefs.getBoolean("cbox_main_guide", true);
		}
		if (seeGuide) {
			View topView = activity.findViewById(R.id.help_cbox_main_activity_layout);
			topView.setOnTouchListener(new GuideTouchListener(this));
			Button iKnwon = (Button) activity.findViewById(R.id.help_cbox_main_i_known_btn);
			iKnwon.setOnClickListener(new GuideDismissListener(this));
			View view = activity.findViewById(R.id.help_cbox_main_activity_layout);
			if (view != null) 
				view.setVisibility(View.VISIBLE);
		} else {
			hideGuide();
		}
	}
	
}
