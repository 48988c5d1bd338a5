/*
 * A long-click on the open or close button arms dragging for the drag listener and vibrates for
 * 100 ms when a vibrator is available; returning true consumes the long-click.
 */
package com.bradara.cbox.services.mirror;

import android.view.View;

import com.bradara.cbox.util.Logger;

final class KeyBarLongClickListener implements View.OnLongClickListener {
	final KeyBarController owner;

	KeyBarLongClickListener(KeyBarController controller) {
		this.owner = controller;
	}

	@Override
	public final boolean onLongClick(View v) {
		owner.dragEnabled = true;
		Logger.debug("KeyUtil", "onLongClick......");
		if (owner.vibrator != null) {
			owner.vibrator.vibrate(100);
		}
		return true;
	}
}
