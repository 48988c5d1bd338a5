/*
 * Worker run by UpgradeService.startVersionQuery. It fetches the update list from the upgrade host
 * and parses it. Only when the server version is numerically higher than the installed versionCode
 * does it broadcast command 4 on the com.bradara.upgrade action with the APK URL and version. It
 * never starts a download itself.
 */
package com.bradara.cbox.services.setting;

import android.content.Intent;
import android.util.Log;

import com.bradara.cbox.upgrade.UpgradeJson;
import com.bradara.cbox.util.HttpClient2;

final class UpdateBroadcastTask implements Runnable {

	final UpgradeService service;

	UpdateBroadcastTask(UpgradeService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		String result = HttpClient2.fetch("http://" + UpgradeService.upgradeHost(service) + ":8889/appstore_service/appStore!getUpdateAppList.action?appIds=YOUR_APP_ID&appPackageNames=com.bradara.cbox");

		Log.i("UpgradeService", result);
		UpgradeJson up = UpgradeService.parseUpdateInfo(result);

		if (up != null) {
			Log.i("UpgradeService", up.toString());
		}
		if (up != null) {
			String serverVersionCode = up.getVersion();
			Log.i("UpgradeService", " serverVersionCode = " + serverVersionCode);

			int localVersionCode = service.getLocalVersionCode();

			Log.i("UpgradeService", " localVersionCode = " + localVersionCode);

			if (serverVersionCode != null
					&& Integer.parseInt(serverVersionCode) > localVersionCode) {
				Intent intent = new Intent("com.bradara.upgrade");
				intent.putExtra("com.bradara.upgrade.command", 4);
				intent.putExtra("upgrade_download_url", up.getApkFileUrl());
				intent.putExtra("upgrade_download_VERSION", up.getVersion());
				service.sendBroadcast(intent);
			}
		}
	}

}
