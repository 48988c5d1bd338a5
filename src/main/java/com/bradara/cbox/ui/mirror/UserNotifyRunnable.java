/*
 * Shows the multi-user notice toast through the application context; MirrorStateListener posts it
 * on the UI thread when the permit marker arrives, then finishes the activity.
 */
package com.bradara.cbox.ui.mirror;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

final class UserNotifyRunnable implements Runnable {

	private MirrorScreenActivity activity;

	UserNotifyRunnable(MirrorScreenActivity screenActivity) {
		super();
		activity = screenActivity;
	}

	@Override
	public void run() {
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.multi_user_notify));
	}

}
