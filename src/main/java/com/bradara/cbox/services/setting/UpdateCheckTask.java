/*
 * Worker run by UpgradeService.startUpgradeCheck. It fetches and parses the update list, and when
 * the server version is higher and the APK URL is http, it drops any previous download, rewrites
 * the URL to point at the upgrade host and starts a download. Every other outcome sends message 10
 * to the service handler, which shows the toast.
 */
package com.bradara.cbox.services.setting;

import android.util.Log;

import com.bradara.cbox.upgrade.UpgradeJson;
import com.bradara.cbox.util.HttpClient2;

final class UpdateCheckTask implements Runnable {

	final UpgradeService service;

	UpdateCheckTask(UpgradeService service) {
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

			if (serverVersionCode == null) {
				service.messageHandler.sendEmptyMessage(10);
			} else {
				if (Integer.parseInt(serverVersionCode) > localVersionCode) {
					String path = up.getApkFileUrl();
					if(path!=null
							&& path.toLowerCase().startsWith("http://")){
						// The previous download and its saved id are removed first, so
						// startDownload stores a fresh id for the new request.
						service.downloadManager.remove(
								this.service.prefs.getLong("downlaodId", 0));
						this.service.prefs.edit().remove("downlaodId").commit();

						// Rebuild the download URL against the upgrade host,
						// keeping the port and path of the reported URL
						String path1 = "";
						String[] host = path.split(":");

						// Splitting on ":" separates scheme, host and port. With a port there are
						// three pieces, e.g. "http", "//old" and "8080/x/a.apk", and the third is
						// kept after the new host and a colon. Without a port there are two, so
						// the URL is split on "://" instead, and everything from the first "/"
						// after the host, such as "/x/a.apk", is appended.
						if (host.length < 3) {
							host = path.split("://");
							for (String location : host) {
								Log.i("UpgradeService", location);
							}
							host[1] = host[1].substring(host[1].indexOf("/"), host[1].length());
							Log.i("UpgradeService", " addRess = " + host[1]);
							path1 = host[0] + "://" + UpgradeService.upgradeHost(service) + host[1];
							Log.i("UpgradeService", " path = " + path1);
						} else {
							path1 = host[0] + "://" + UpgradeService.upgradeHost(service) + ":" + host[2];
							Log.i("UpgradeService", " path = " + path1);
						}

						this.service.startDownload(path1);
					}else{
						service.messageHandler.sendEmptyMessage(10);
					}
					
				} else {
					service.messageHandler.sendEmptyMessage(10);
				}
			}
		} else {
			service.messageHandler.sendEmptyMessage(10);
		}
	}
}
