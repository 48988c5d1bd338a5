/*
 * Handles the guide's dismiss button: it hides the overlay now and, when preferences exist, stores
 * cbox_main_guide as false so that GuideHelper.showGuideIfNeeded hides it on later runs.
 */
package com.bradara.cbox.ui;

import android.content.SharedPreferences;
import android.view.View;

/**
 * 隐藏页面
 *
 */
final class GuideDismissListener implements View.OnClickListener {
	
	final GuideHelper guide;
	
	GuideDismissListener(GuideHelper guide) {
		this.guide = guide;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		guide.hideGuide();
		// Without preferences the overlay is only hidden for now and appears again the next time
		// showGuideIfNeeded runs.
		if (guide.prefs != null) {
			SharedPreferences.Editor editor = guide.prefs.edit();
			editor.putBoolean("cbox_main_guide", false);
			editor.commit();
		}
	}

}
