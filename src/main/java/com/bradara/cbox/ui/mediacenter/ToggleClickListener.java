/*
 * Click listener that hands every click, from whatever view, to the gallery activity's
 * onToggleClicked.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	final ImageGalleryActivity activity;

	ToggleClickListener(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onToggleClicked();
	}
}
