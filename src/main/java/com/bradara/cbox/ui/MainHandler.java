/*
 * Bound to the looper of the thread that creates it, it turns numbered messages into UI changes on
 * CBoxMainActivity: the connect image, the DMS checkbox, the connect and progress dialogs, an
 * upgrade dialog and a broadcast. One sender is ServerIpThread, which a loader connection starts
 * and which posts code 50. The retry path keeps its count in activity.resumeState and asks
 * DmsManager for another restore until the limit sends the user back to the loader. Most steps
 * null-check the activity's views and dialogs first.
 */
package com.bradara.cbox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.R;
import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;

import java.io.Serializable;

/**
 * 主消息处理器
 *
 */
final class MainHandler extends Handler {

	final CBoxMainActivity activity;

	MainHandler(CBoxMainActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		String info = "msg.what = " + msg.what;
		// Codes not listed fall to default and are ignored. Matching is on raw numbers, so senders
		// must use the same integers, as ServerIpThread does with 50.
		switch (msg.what) {
		case 1:
			receivedLoaderConnection();
			break;
		case 2:
			receivedLoaderDisconnection();
			break;
		case 3:
			receivedShowUpgradeUrl(msg);
			break;
		case 10:
			loadDmsDevices();
			break;
		case 12:
			receivedLoaderContinueConnection();
			break;
		case 20:
			receivedDmsRestore();
			break;
		case 22:
			handleDmsDevice(msg);
			break;
		case 50:
			// 收到服务端IP信息
			receivedServerIp(msg);
			break;
		case 101:
			receivedLoaderServerConnection();
			break;
		case 102:
			receivedLoaderClientConnection();
			break;
		default:
			break;
		}
	}

	// 收到服务端IP信息
	private void receivedServerIp(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle != null) {
			String serverIp = bundle.getString("server_ip");
			// The IP is rebroadcast under the action "com.bradara.vime" with the same "server_ip"
			// extra; a bundle without that key sends a null extra.
			Intent intent1 = new Intent("com.bradara.vime");
			intent1.putExtra("server_ip", serverIp);
			activity.sendBroadcast(intent1);
		}
	}
	// 收到DMS设备状态
	private void handleDmsDevice(Message msg) {
		// Expects a DeviceEvent stored under "dms_state". Any other serializable type fails the
		// cast with ClassCastException, while a missing entry passes on as null.
		Serializable state = msg.getData().getSerializable("dms_state");
		DeviceEvent event = (DeviceEvent) state;
		CBoxUtils.handleVimeEvent(activity, event);
	}
	private void receivedShowUpgradeUrl(Message msg) {
		String url = msg.getData().getString("down_load_url");
		activity.showUpgradeDialog(url);
	}
	private void receivedLoaderServerConnection() {
		activity.connectImage.setBackgroundResource(R.drawable.connected);
	}
	private void receivedLoaderClientConnection() {
		activity.connectImage.setBackgroundResource(R.drawable.unconnect);
	}
	private void loadDmsDevices() {
		Logger.log(CBoxMainActivity.class.getName(), " LOADER_HAVE_DMS ... ");

		// The progress dialog is cancelled only if it exists and is still showing. An
		// IllegalArgumentException from cancel is printed, so the image and checkbox below are
		// still updated.
		if (activity.serviceController.getProgressDialog() != null
				&& activity.serviceController.getProgressDialog().isShowing()) {
			try {
				activity.serviceController.getProgressDialog().cancel();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		if (activity.connectImage != null)
			activity.connectImage.setBackgroundResource(R.drawable.connect_focus);
		if (activity.dmsCheckBox != null)
			activity.dmsCheckBox.setChecked(true);
	}
	// 最多重试20次，每次间隔500毫秒，之后返回Loader
	private void receivedLoaderContinueConnection() {
		// resumeState counts restore attempts. Each pass bumps the count and asks DmsManager to
		// restore again 500 ms later, without holding the main thread meanwhile.
		if (activity.resumeState < 20) {
			activity.resumeState++;
			postDelayed(new Runnable() {
				@Override
				public void run() {
					DmsManager.getInstance().restoreDmsDevice(activity,
							activity.handler);
				}
			}, 500);
		} else {
			// Resetting to 0 lets a later run of retry messages start again with all 20 attempts.
			activity.resumeState = 0;
			try {
				if (activity.serviceController.getProgressDialog() != null
						&& activity.serviceController.getProgressDialog().isShowing())
					activity.serviceController.getProgressDialog().cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.backToLoader();
		}
	}
	private void receivedDmsRestore() {
		// DMS is restarted only when the connect dialog is on screen. The search below starts in
		// either case, and any exception from it is printed rather than thrown out of the handler.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.cancel();
			activity.startDms();
		}
		try {
			activity.serviceController.startSearch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void receivedLoaderConnection() {
		if (activity.connectImage != null)
			activity.connectImage.setBackgroundResource(R.drawable.connect_focus);
		if (activity.dmsCheckBox != null) {
			// While connected the checkbox is checked and disabled so the user can't toggle it; a
			// disconnect message enables and unchecks it again.
			activity.dmsCheckBox.setEnabled(false);
			activity.dmsCheckBox.setChecked(true);
		}

		// After any open dialog is handled, ServerIpThread browses the DMS off this thread and
		// reports back with code 50.
		if ((activity.dialog != null) && (activity.dialog.isShowing())) {
			activity.dialog.cancel();
			activity.startDms();
		}
		// 获取服务端IP
		new ServerIpThread(this).start();
	}
	private void receivedLoaderDisconnection() {
		if (activity.connectImage != null)
			activity.connectImage.setBackgroundResource(R.drawable.connect);
		if (activity.dmsCheckBox != null) {
			activity.dmsCheckBox.setEnabled(true);
			activity.dmsCheckBox.setChecked(false);
			Log.i(CBoxMainActivity.class.getName(),
					" mDmsStateCheckBox.isChecked() = " + activity.dmsCheckBox.isChecked());
		}
		// Once the image and checkbox are reset, showResearchDialog offers the user a new search.
		activity.showResearchDialog();
	}

}
