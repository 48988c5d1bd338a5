/*
 * Marks a view while it holds focus by painting its background the fixed color #FFBA6F, and sets
 * the background to color 0, which is fully transparent, when focus leaves.
 */
package com.bradara.cbox.ui.mediacenter;

import android.graphics.Color;
import android.view.View;

final class FocusHighlightListener implements View.OnFocusChangeListener {

	final AudioPlayerActivity activity;

	FocusHighlightListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			view.setBackgroundColor(Color.parseColor("#FFBA6F"));
			return;
		}
		view.setBackgroundColor(0);
	}
}
