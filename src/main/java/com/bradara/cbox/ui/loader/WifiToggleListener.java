/*
 * Toggles Wi-Fi from the on-screen switch: turning off also swaps the icon and texts and shows the
 * switch container, turning on plays the opening animation.
 */
package com.bradara.cbox.ui.loader;

import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.view.View;

import com.bradara.cbox.R;

final class WifiToggleListener implements View.OnClickListener {

	final LoaderActivity activity;

	WifiToggleListener(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Only the exact enabled state counts as on; while Wi-Fi is enabling or disabling the else
		// branch runs and enableScan is called again.
		if (activity.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			activity.wifiManager.disableScan();
			activity.openWifiView.setBackgroundResource(R.drawable.wifi_close1);
			activity.wifiEnableText.setText(R.string.wifiopen);
			activity.wifiListView.setVisibility(View.GONE);
			activity.openContainer.setVisibility(View.VISIBLE);
			activity.wifiStateText.setText(R.string.wifinoopen);
		} else {
			AnimationDrawable loadingAnim = (AnimationDrawable) activity
					.getResources().getDrawable(R.anim.wifiopening);
			activity.openWifiView.setBackgroundDrawable(loadingAnim);
			loadingAnim.start();
			activity.wifiManager.enableScan();
		}
	}
}
