/*
 * Background service that checks a store server for a newer build of this app, downloads the APK
 * with DownloadManager and hands it to the installer. onCreate sets up the download manager, the
 * default preferences holding the current download id under downlaodId, the UpgradeHandler, a
 * content observer on the downloads provider and the UpgradeReceiver. Requests arrive as
 * com.bradara.upgrade broadcasts and pass through the handler. They run UpdateCheckTask or
 * UpdateBroadcastTask on new threads, which read the versions and call back into startDownload or
 * the handler.
 */
package com.bradara.cbox.services.setting;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.bradara.cbox.upgrade.UpgradeJson;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.从服务器上获取升级路径
 * <br>2.下载升级文件
 * <br>3.设置固定在外部的某个目录下
 * <br>4.监控下载完成的广播
 * <br>5.文件下载后启动安装程序
 * */
public final class UpgradeService extends Service {

	/**
	 * Default shared preferences; the downlaodId key holds the DownloadManager id of the current
	 * download and links enqueue, the completion receiver and cleanup.
	 */
	SharedPreferences prefs;

	/**
	 * Every download is saved under this one name in the public Downloads directory.
	 */
	private String apkFileName = "CBOX.apk";

	private String updateUrl;

	DownloadManager downloadManager;

	/**
	 * Receiver and worker threads send to this handler, so service actions and toasts run on the
	 * thread that created it in onCreate.
	 */
	Handler messageHandler;

	/**
	 * Observer, receiver and tasks are built with this at construction time, but the fields they
	 * read are only set in onCreate, so none may run before it.
	 */
	private DownloadProgressObserver downloadObserver = new DownloadProgressObserver(
			this);

	public static final Uri DOWNLOAD_URI = Uri
			.parse("content://downloads/my_downloads");

	/**
	 * True from startDownload until the next download-complete broadcast; UpgradeReceiver refuses
	 * new checks while it is set.
	 */
	boolean downloading = false;

	/**
	 * One Runnable is shared by every check, and each startUpgradeCheck runs it on a new thread,
	 * so two checks can run at once.
	 */
	Runnable checkUpdateTask = new UpdateCheckTask(this);

	public final void startUpgradeCheck() {
		Thread th = new Thread(this.checkUpdateTask);
		th.start();
	}

	private BroadcastReceiver downloadReceiver = new UpgradeReceiver(this);

	/**
	 * A null URL returns before downloading is set, so no state changes.
	 */
	public final void startDownload(String url) {
		if (url == null) {
			return;
		}
		this.downloading = true;
		Log.i("UpgradeService", " url = " + url);
		Uri uri = Uri.parse(url);

		Request request = new Request(uri);
		request.setAllowedNetworkTypes(2);
		request.setAllowedOverRoaming(false);

		String mimeString = MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);
		request.setNotificationVisibility(0);
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				this.apkFileName);
		request.setTitle("CBOX");

		// The id is committed synchronously, so the completion receiver and the next check can
		// find and remove this download.
		long refernece = this.downloadManager.enqueue(request);
		this.prefs.edit().putLong("downlaodId", refernece).commit();
	}

	/**
	 * The upgrade server's host: the "softinfo" setting "upgrade_server", by default the app store's.
	 */
	public static String upgradeHost(Context context) {
		return context.getSharedPreferences("softinfo", Context.MODE_PRIVATE).getString("upgrade_server",
				"203.0.113.10");
	}

	final int getLocalVersionCode() {
		// Stays 0 if the package lookup fails, so any positive server version then counts as
		// newer.
		int versionCode = 0;
		try {
			PackageManager pm = getApplicationContext().getPackageManager();
			String packname = getPackageName();
			PackageInfo pi = pm.getPackageInfo(packname, 0);
			versionCode = pi.versionCode;
		} catch (NameNotFoundException ex) {
			ex.printStackTrace();
		}
		return versionCode;
	}

	public final void startVersionQuery() {
		// Like the check, the broadcast task is one shared Runnable, started on a new thread for
		// each call.
		Thread th = new Thread(this.broadcastUpdateTask);
		th.start();
	}

	private Runnable broadcastUpdateTask = new UpdateBroadcastTask(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("UpgradeService", "onCreate");

		// Both must be set before startDownload below, which uses them.
		this.downloadManager = (DownloadManager) getSystemService("download");
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

		File dir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

		// mkdir's result is ignored; an existing directory is left as it is.
		dir.mkdir();

		// Handler() binds to the thread running onCreate, so every handled message runs there.
		messageHandler = new UpgradeHandler(this);

		// With no saved id this calls startDownload with updateUrl; while that field is null the
		// call returns without enqueuing.
		if (!this.prefs.contains("downlaodId")) {
			startDownload(this.updateUrl);
		}

		// true also reports changes to descendant URIs of the downloads provider, such as
		// individual downloads.
		getContentResolver().registerContentObserver(DOWNLOAD_URI, true,
				this.downloadObserver);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
		intentFilter.addAction("com.bradara.upgrade");
		// One receiver takes both the system completion broadcasts and this app's command
		// broadcasts, and UpgradeReceiver tells them apart by action.
		registerReceiver(this.downloadReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		Log.i("UpgradeService", "onDestroy");
		// Unregisters exactly what onCreate registered.
		getContentResolver().unregisterContentObserver(this.downloadObserver);
		unregisterReceiver(this.downloadReceiver);
	}


	/**
	 * Always returns a new UpgradeJson. A JSONException is logged and the object comes back filled
	 * only up to the failing key, with later fields left at their defaults.
	 */
	static UpgradeJson parseUpdateInfo(String data) {
		Log.i("UpgradeService", data);
		UpgradeJson up = new UpgradeJson();
		try {
			JSONObject mainObject = new JSONObject(data);

			String respseStatus = mainObject.getString("respseStatus");
			up.setRespseStatus(respseStatus);

			String respseDesc = mainObject.getString("respseDesc");
			up.setRespseDesc(respseDesc);

			JSONObject mResultObject = mainObject.getJSONObject("resultObject");
			int currentPage = mResultObject.getInt("currentPage");
			up.setCurrentPage(currentPage);

			int totalPage = mResultObject.getInt("totalPage");
			up.setTotalPage(totalPage);

			int totalCount = mResultObject.getInt("totalCount");
			up.setTotalCount(totalCount);

			JSONArray mObjArray = mResultObject.getJSONArray("resultList");
			Log.i("UpgradeService", "mObjArray.length() = "
					+ mObjArray.length());
			JSONObject mObj3;
			int i = 0;
			// Each entry of resultList overwrites the scalar fields, so the last entry's values,
			// version included, are returned, while the image, logo and poster lists accumulate
			// across entries.
			while (i < mObjArray.length()) {
				mObj3 = (JSONObject) mObjArray.opt(i);

				Log.i("UpgradeService", "mObj3.toString() = " + mObj3.toString());

				up.setApkFileUrl(mObj3.getString("apkFileUrl"));

				up.setAppFilePackage(mObj3.getString("appFilePackage"));
				Log.i("UpgradeService", "...1");

				JSONArray appImages = mObj3.getJSONArray("appImages");
				int j = 0;
				while (j < appImages.length()) {
					up.getAppImages().add(appImages.getString(j));
					j++;
				}
				Log.i("UpgradeService", "...2");

				JSONArray appLogos = mObj3.getJSONArray("appLogos");
				j = 0;
				while (j < appLogos.length()) {
					up.getAppLogos().add(appLogos.getString(j));
					j++;
				}
				Log.i("UpgradeService", "...3");

				up.setAppNamePinyin(mObj3.getString("appNamePinyin"));

				JSONArray appPosters = mObj3.getJSONArray("appPosters");
				j = 0;
				while (j < appPosters.length()) {
					up.getAppPosters().add(appPosters.getString(j));
					j++;
				}
				Log.i("UpgradeService", "...4");

				up.setAppType(mObj3.getString("appType"));

				up.setAverageScore(mObj3.getInt("averageScore"));

				up.setCommentCount(mObj3.getInt("commentCount"));

				up.setDescription(mObj3.getString("description"));

				up.setDeveloper(mObj3.getString("developer"));

				up.setDownloadCount(mObj3.getInt("downloadCount"));

				Log.i("UpgradeService", "...5");
				up.setId(mObj3.getString("appId"));
				Log.i("UpgradeService", "...5 ...1");
				up.setLanguage(mObj3.getString("language"));
				Log.i("UpgradeService", "...5 ...2");

				Log.i("UpgradeService", "...5 ...3");

				up.setName(mObj3.getString("name"));
				Log.i("UpgradeService", "...5 ...4");

				up.setPrice(mObj3.getInt("price"));

				Log.i("UpgradeService", "...6");
				up.setPublishTime(mObj3.getString("publishTime"));

				up.setSize(mObj3.getInt("size"));

				up.setSystem(mObj3.getString("system"));

				Log.i("UpgradeService", "...7");
				String version = mObj3.getString("version");
				Log.i("UpgradeService", "version = " + version);
				// Version string without its dots, e.g. "1.2.3" -> "123"
				StringBuilder sb = new StringBuilder();
				char[] vcs = version.toCharArray();
				for (char c : vcs) {
					if (c != '.') {
						sb.append(c);
					}
				}
				// Callers parse this as an int: "2.0" gives 20 and "1.10" gives 110.
				up.setVersion(sb.toString());

				i++;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return up;
	}
}
