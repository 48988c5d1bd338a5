/*
 * Stores the IOMX checkbox state as "enable_iomx" in the activity's defaultPrefs, a different
 * store from the softPrefs used by the caching listeners, and commits on each change.
 */
package com.bradara.cbox.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * IOMX选中
 *
 */
final class IomxCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SetCachingActivity activity;
	
	IomxCheckListener(SetCachingActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The identity check ignores any other button this listener might be attached to.
		if (button == activity.iomxCheckBox) {
			SharedPreferences.Editor edit = activity.defaultPrefs.edit();
			edit.putBoolean("enable_iomx", isChecked);
			// The listener fires for setChecked calls from code as well as for taps, so both are
			// saved.
			edit.commit();
		}
	}
	
}
