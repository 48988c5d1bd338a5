/*
 * Cancels the teach activity's password dialog on click, and does nothing when no dialog is
 * present.
 */
package com.bradara.cbox.ui.teach;

import android.view.View;

final class TeachCancelListener implements View.OnClickListener {
	final TeachActivity activity;
	TeachCancelListener(TeachActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if (activity.passwordDialog != null) {
			activity.passwordDialog.cancel();
		}
	}
}
