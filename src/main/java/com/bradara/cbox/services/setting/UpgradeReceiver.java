/*
 * Broadcast receiver of UpgradeService with two jobs. On a download-complete broadcast it looks up
 * the download saved under downlaodId. If that download succeeded and the APK is signed like this
 * app, it announces command 10 and opens the package installer; a failed or rejected download is
 * removed together with its id. On com.bradara.upgrade broadcasts it maps commands 1, 2 and 3 to
 * handler messages 4, 2 and 3, and blocks a new check while a download runs.
 */
package com.bradara.cbox.services.setting;

import android.app.DownloadManager.Query;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.R;
import com.bradara.cbox.util.ToastUtil;

import java.util.Arrays;

final class UpgradeReceiver extends BroadcastReceiver {

	final UpgradeService service;

	UpgradeReceiver(UpgradeService service) {
		super();
		this.service = service;
	}

	/**
	 * Accepts an APK only when its package name equals this app's and its signature array equals
	 * the installed one element by element and in order. An unreadable archive, missing signatures
	 * or a failed lookup all give false.
	 */
	private boolean isSignedLikeInstalledApp(String apkPath) {
		if (apkPath == null) {
			return false;
		}
		PackageManager pm = this.service.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !this.service.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(this.service.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onReceive(Context context, Intent data) {
		Log.i("UpgradeService", data.getAction());

		if (data.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
			// Any completion broadcast clears the flag, and the status is taken from the id saved
			// in prefs, whatever id the broadcast carries.
			service.downloading = false;
			Log.i("UpgradeService", "queryDownloadStatus");
			Query query = new Query();
			query.setFilterById(this.service.prefs.getLong("downlaodId", 0));
			Cursor c = this.service.downloadManager.query(query);
			// An empty cursor, such as when the saved id no longer exists, skips the switch; the
			// cursor is closed on both paths.
			if (c.moveToFirst()) {
				int status = c.getInt(c.getColumnIndex("status"));
				// Status codes match the states the log lines name; only the failure and success
				// branches change state.
				switch (status) {
				case 16:
					Log.i("UpgradeService", "STATUS_FAILED");
					this.service.downloadManager.remove(
							this.service.prefs.getLong("downlaodId", 0));
					this.service.prefs.edit().remove("downlaodId").commit();
					break;
				case 8:
					String localUri = c.getString(c.getColumnIndex("local_uri"));
					// The file path comes from the local_uri column; a null column leads to
					// rejection in the signature check.
					String apkPath = localUri == null ? null : Uri.parse(localUri).getPath();
					// A signature mismatch is handled like a failed download: the file and the
					// saved id are removed and nothing is installed.
					if (!isSignedLikeInstalledApp(apkPath)) {
						Log.i("UpgradeService", "STATUS_FAILED");
						this.service.downloadManager.remove(
								this.service.prefs.getLong("downlaodId", 0));
						this.service.prefs.edit().remove("downlaodId").commit();
						break;
					}
					Intent reset = new Intent("com.bradara.upgrade");
					reset.putExtra("com.bradara.upgrade.command", 10);
					// Command 10 is broadcast before the installer opens; this receiver's own
					// switch ignores it.
					service.sendBroadcast(reset);
					Uri uri = this.service.downloadManager.getUriForDownloadedFile(
							this.service.prefs.getLong("downlaodId", 0));
					Log.i("UpgradeService", "url = " + uri);
					Intent intent = new Intent("android.intent.action.VIEW");
					// NEW_TASK is required because the activity is started from a Service context
					// rather than an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					service.startActivity(intent);
					break;
				case 4:
					Log.i("UpgradeService", "STATUS_PAUSED");
					break;
				case 1:
					Log.i("UpgradeService", "STATUS_PENDING");
					break;
				case 2:
					Log.i("UpgradeService", "STATUS_RUNNING");
					break;
				}
			}
			c.close();
			return;
		}

		if (data.getAction().equals("com.bradara.upgrade")) {
			int flag = data.getIntExtra("com.bradara.upgrade.command", 0);
			Message msg;
			Bundle datab;
			switch (flag) {
			// Command 1 hands the URL over as message 4, so the download is started on the
			// handler's thread.
			case 1:
				Log.i("UpgradeService", "dafdsafadsfdsfds");
				String apkUrl = data.getStringExtra("upgrade_download_url");
				msg = new Message();
				datab = new Bundle();
				datab.putString("download_url", apkUrl);
				msg.setData(datab);
				msg.what = 4;
				this.service.messageHandler.sendMessage(msg);
				break;
			case 3:
				this.service.messageHandler.sendEmptyMessage(3);
				break;
			case 2:
				// downloading is set by startDownload and cleared on completion, so a check is
				// refused with a toast while a download is in progress.
				if (!this.service.downloading) {
					this.service.messageHandler.sendEmptyMessage(2);
				} else {
					ToastUtil.showToast(this.service, R.string.upgrade_down_state);
				}
				break;
			}
			return;
		}
	}
}
