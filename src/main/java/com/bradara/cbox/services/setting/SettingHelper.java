/*
 * Settings-screen helper that reads the current Wi-Fi network name and DMS device name for
 * display, and flips the stored transport preference, restarting LibVLC after each flip.
 */
package com.bradara.cbox.services.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.bradara.cbox.R;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.DmsManager;

import org.videolan.libvlc.LibVLC;

public final class SettingHelper {

	private Activity activity;
	private DmsManager deviceInfo;

	public SettingHelper(Activity activity, DmsManager deviceInfo) {

		this.activity = activity;
		this.deviceInfo = deviceInfo;
	}

	/**
	 * Falls back to the changeeth string unless Wi-Fi association has reached COMPLETED.
	 */
	public String getNetworkName() {
		String ethstr = activity.getResources().getString(R.string.changeeth);
		boolean networkNameNull = true;

		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);

		if (wifiManager.getConnectionInfo().getSupplicantState()
				.equals(SupplicantState.COMPLETED)) {
			networkNameNull = false;
		}

		if (!networkNameNull) {
			try {
				// If getSSID yields null, ethstr is already null when length() throws, so the
				// catch leaves it null and null is returned.
				ethstr = wifiManager.getConnectionInfo().getSSID();
				// Strip the surrounding quotes from the SSID
				if (ethstr.length() >= 2 && ethstr.startsWith("\"")
						&& ethstr.endsWith("\"")) {
					// For example, "\"Lab\"" becomes "Lab"; a lone quote has length 1 and is kept
					// as is.
					ethstr = ethstr.substring(1, ethstr.length() - 1);
				}
			} catch (NullPointerException e) {
				try {
					e.printStackTrace();
				} catch (NullPointerException e2) {
					e2.printStackTrace();
				}
			}
		}
		return ethstr;
	}

	/**
	 * Returns the deviceunconnect string while no DMS device is selected, otherwise that device's
	 * friendly name.
	 */
	public String getDeviceName() {
		String devicestr = activity.getResources().getString(
				R.string.deviceunconnect);
		com.selnelor.dlna.model.DlnaEvent currentDmsDevice = this.deviceInfo.getDmsDevice();
		if (currentDmsDevice != null) {
			devicestr = currentDmsDevice.getFriendlyName();
		}
		return devicestr;
	}

	public int toggleUpdateTransport() {
		SharedPreferences.Editor editor;
		int resourceId;
		// A missing key counts as 1, and any value other than 1 counts as off, so the first toggle
		// writes 0 and a stored 5 becomes 1.
		if (CBoxMainActivity.getPrefs().getInt("use_updtransport", 1) == 1) {
			editor = CBoxMainActivity.getPrefs().edit();
			editor.putInt("use_updtransport", 0);
			editor.commit();
			CBoxUtils.dialogShowing = false;
			resourceId = R.drawable.playoff;
		} else {
			editor = CBoxMainActivity.getPrefs().edit();
			editor.putInt("use_updtransport", 1);
			editor.commit();
			CBoxUtils.dialogShowing = true;
			resourceId = R.drawable.playon;
		}
		// Restart runs on both branches, after commit has synchronously stored the new value.
		LibVLC.restart(activity);
		// The playoff or playon drawable id matching the state just written.
		return resourceId;
	}
}
