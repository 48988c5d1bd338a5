/*
 * Handler of UpgradeService, bound to the thread that created it in onCreate, that turns message
 * codes into service actions. Code 1 rebroadcasts download progress, 4 starts a download of the
 * URL in its data, 2 starts an upgrade check, 3 starts a version query and 10 shows the
 * upgradeequels toast.
 */
package com.bradara.cbox.services.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.ToastUtil;

final class UpgradeHandler extends Handler {

	final UpgradeService service;

	UpgradeHandler(UpgradeService service) {
		super();
		this.service = service;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// getData lazily creates an empty bundle for messages sent without data, so the reads
		// below only matter for codes 1 and 4.
		Bundle data = msg.getData();
		int current_size, total_size;
		Intent intent;
		String url;

		switch (msg.what) {
		case 1:

			current_size = data.getInt("download_current_size");
			total_size = data.getInt("download_total_size");

			intent = new Intent("com.bradara.upgrade");
			intent.putExtra("com.bradara.upgrade.command", 1);
			intent.putExtra("download_current_size", current_size);
			intent.putExtra("download_total_size", total_size);
			// Progress goes out as command 1 on the action UpgradeReceiver also listens to;
			// lacking a URL extra, it comes back as a null download URL, which startDownload
			// ignores.
			this.service.sendBroadcast(intent);
			Log.i("UpgradeService", "send Brocast");
			break;

		case 4:
			Log.i("UpgradeService", "MEssage download");
			url = data.getString("download_url");

			this.service.startDownload(url);
			break;

		case 2:
			this.service.startUpgradeCheck();
			break;

		case 3:
			this.service.startVersionQuery();
			break;

		case 10:
			Logger.log("UpgradeService", " CBoxUtils.VERSION_CHECK_FINISH ...");
			ToastUtil.showToast(this.service, R.string.upgradeequels);

			break;

		}
	}
}
