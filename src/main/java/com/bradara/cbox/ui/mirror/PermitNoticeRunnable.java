/*
 * Shows the multi-user permit notice toast through the application context; MirrorStateListener
 * posts it on the UI thread just before finishing the activity.
 */
package com.bradara.cbox.ui.mirror;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

final class PermitNoticeRunnable implements Runnable {

	private MirrorScreenActivity activity;

	PermitNoticeRunnable(MirrorScreenActivity screenActivity) {
		super();
		activity = screenActivity;
	}

	@Override
	public void run() {
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.multi_user_permit_notify));
	}

}
