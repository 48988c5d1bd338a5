/*
 * Mirrors user drags of the caching seek bar into a "<n> ms" label and into softPrefs under
 * "net_working_caching", committing on every progress step. The tracking start and stop callbacks
 * do nothing because each step is already saved.
 */
package com.bradara.cbox.ui;

import android.content.SharedPreferences;
import android.widget.SeekBar;

/**
 * 滑动监听器
 *
 */
final class CachingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final SetCachingActivity activity;
	
	CachingSeekBarListener(SetCachingActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only changes made by the user get through; a setProgress call from code leaves both the
		// label and the saved value untouched.
		if (fromUser) {
			// Dragging to 1500, for example, shows "1500 ms" and stores 1500.
			activity.cachingValue.setText(progress + " ms");
			SharedPreferences.Editor editor = activity.softPrefs.edit();
			editor.putInt("net_working_caching", progress);
			editor.commit();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
	
}
