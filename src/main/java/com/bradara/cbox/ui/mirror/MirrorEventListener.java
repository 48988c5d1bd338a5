/*
 * Reacts to mirror session status: onReady shows the mirror message and closes the screen, while
 * onMessage plays the received URL and then binds the sensor service one second later on the
 * activity's plain handler.
 */
package com.bradara.cbox.ui.mirror;

import android.widget.Toast;

import com.bradara.cbox.R;
import com.bradara.cbox.services.mirror.MirrorStatusListener;

final class MirrorEventListener implements MirrorStatusListener {

	private MirrorScreenActivity activity;

	MirrorEventListener(MirrorScreenActivity screenActivity) {
		super();
		activity = screenActivity;
	}

	@Override
	public void onReady() {
        // Also called directly from onCreate when the session cannot be built.
        Toast.makeText(activity,R.string.mirror_inable, Toast.LENGTH_SHORT).show();
        activity.finish();
	}

	@Override
	public void onMessage(String message) {
		activity.mirrorSession.getPlayer().playUrl(message);
		activity.handler.postDelayed(new BindSensorRunnable(activity),1000);
	}

}
