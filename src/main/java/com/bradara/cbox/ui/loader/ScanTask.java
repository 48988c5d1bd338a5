/*
 * Background loop that wakes every 10 seconds and, while scanEnabled is set, asks the system Wi-Fi
 * manager to scan and sets scanStarted; it ends at the first check after onDestroy clears running.
 */
package com.bradara.cbox.ui.loader;

import android.util.Log;

/*
 * wifi 扫描任务
 */
final class ScanTask implements Runnable {

	final LoaderActivity activity;

	ScanTask(LoaderActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		while (activity.running) {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Log.i("LoaderActivity", " isRun = " + activity.running);
			if (activity.scanEnabled) {
				// 自动扫描
				Log.i("LoaderActivity", " start scan ..");
				activity.wifiManager.getWifiHelper().getWifiManager().startScan();
				activity.scanStarted = true;
			}
		}
	}
}
