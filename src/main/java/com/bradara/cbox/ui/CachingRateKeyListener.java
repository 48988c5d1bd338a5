/*
 * Saves the caching-rate text field as an integer under "stb_rate" in the activity's softPrefs
 * each time a key event reaches the field, reading the field's whole current text each time.
 */
package com.bradara.cbox.ui;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

/**
 * 缓存比率侦听器
 *
 */
final class CachingRateKeyListener implements View.OnKeyListener {
	
	final SetCachingActivity activity;
	
	CachingRateKeyListener(SetCachingActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
	 */
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		String rateStr = activity.rateEdit.getText().toString();
		int stbRate = 0;
		try {
			// Any text Integer.valueOf rejects, such as an empty field or "12a", leaves stbRate at
			// 0, so 0 is what gets saved.
			stbRate = Integer.valueOf(rateStr);
		} catch (NumberFormatException nfExcep) {
			// 非数字输入时保存0
		}
		SharedPreferences.Editor editor = activity.softPrefs.edit();
		editor.putInt("stb_rate", stbRate);
		editor.commit();
		// Returning false leaves the key unconsumed, so the field still handles it normally.
		return false;
	}
	
}
