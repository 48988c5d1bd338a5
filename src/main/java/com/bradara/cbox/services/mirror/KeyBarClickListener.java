/*
 * Flips the key bar between its two views: a click on the open button advances the flipper to its
 * next child, and a click on the close button returns it to the previous one.
 */
package com.bradara.cbox.services.mirror;

import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;

final class KeyBarClickListener implements View.OnClickListener {
	final KeyBarController owner;

	KeyBarClickListener(KeyBarController controller) {
		this.owner = controller;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_button:
			Logger.debug("KeyUtil", "openOrCloseBar......");
			this.owner.keyBarFlipper.showNext();
			break;
		case R.id.close_button:
			Logger.debug("KeyUtil", "openOrCloseBar......");
			this.owner.keyBarFlipper.showPrevious();
		}
	}
}
