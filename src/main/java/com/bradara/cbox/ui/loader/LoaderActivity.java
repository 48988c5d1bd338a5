/*
 * Loader screen that gets the phone onto a network described by a scanned QR code, or one picked
 * from a Wi-Fi list, before opening the main screen. onCreate reads the stored first_use count and
 * the wifi_option extra, binds the views, starts the background ScanTask and, depending on the
 * Wi-Fi state, scans at once, asks to switch Wi-Fi on, or offers a QR scan or the list. A QR
 * result returns in onActivityResult and goes to the handler as message 7; connectByQrResult and
 * connectToListItem join a network and fall back to dialogs on failure. The listener classes of
 * this package hold the activity and change its package-private fields and views directly.
 */
package com.bradara.cbox.ui.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.activity.CaptureActivity;
import com.bradara.cbox.R;
import com.bradara.cbox.model.wifi.WifiNetwork;
import com.bradara.cbox.services.loader.WifiConfigParser;
import com.bradara.cbox.services.loader.WifiListAdapter;
import com.bradara.cbox.services.loader.WifiScanner;
import com.bradara.cbox.services.setting.UpgradeService;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.ToastUtil;
import com.bradara.cbox.util.WifiCipherType;

import java.util.List;

import org.videolan.vlc.VLCApplication;

public final class LoaderActivity extends Activity {

	/**
	 * Static and set in each onCreate, where it is only read for first_use; onActivityResult opens
	 * its own handle on the same softinfo file.
	 */
	private static SharedPreferences prefs;
	private ProgressDialog progressDialog;
	/**
	 * Reset to 0 by onResume and updateScanState.
	 */
	int scanState;
	FrameLayout wifiOpenContainer;// wifi列表界面
	LinearLayout openContainer; // wifi开关

	FrameLayout deviceSearchContainer;
	TextView wifiStateText;
	TextView wifiEnableText;// 是否打开WIFI 文本

	ListView wifiListView;// wifi列表框
	/**
	 * LoaderHandler built in onCreate and shared with WifiScanner; this class posts messages 2 and
	 * 7 to it, the listeners post 1, 2 and 3.
	 */
	Handler handler;

	/**
	 * Read from softinfo first_use; onActivityResult adds 1 after each return from the capture
	 * screen, so only a launch before any capture sees 0.
	 */
	int firstUse;// 0 第一次使用
	/**
	 * Parser created in onCreate; connectToListItem compares list SSIDs with its 2.4G and 5.8G
	 * SSIDs once wifiReady is set.
	 */
	WifiConfigParser wifiInfo;
	/**
	 * Built with this activity's handler; all scanning, connecting and list building in this class
	 * goes through it.
	 */
	WifiScanner wifiManager;

	/**
	 * 是否正在连接无线
	 */
	boolean connecting;
	boolean destroyed;
	/**
	 * Set once a QR string parses without throwing; until then no list pick can match a QR
	 * network.
	 */
	boolean wifiReady;
	/**
	 * 是否已显示 wifi 提示
	 */
	boolean infoShownFlag = false;
	ImageView openWifiView;// wifi开启按钮
	/**
	 * Gates ScanTask's periodic scans: set by showWifiList, cleared when a list item is picked, on
	 * device search and on stop.
	 */
	boolean scanEnabled;
	/**
	 * wifi_option extra, 0 by default: 1 makes an empty list show a no-device toast, 2 switches
	 * Wi-Fi on without asking and then becomes 0, and only 0 scans at once when isCBoxWifi accepts
	 * the current connection.
	 */
	int wifiOption = 0;
	/**
	 * Non-null while an error dialog exists; showWifiError shows no second one until
	 * ErrorDialogCancelListener clears it.
	 */
	AlertDialog connectErrorDialog;
	/**
	 * Latest password dialog; each showConnectDialog call replaces it.
	 */
	PasswordDialog connectDialog;
	boolean qrScanning;// 是否正在扫描二维码

	boolean qrScanned;// 是否已经二维码扫描
	/**
	 * wifi扫描计时器
	 */
	Runnable scanTask = new ScanTask(this);
	/**
	 * Loop condition of ScanTask; onDestroy clears it.
	 */
	boolean running;
	/**
	 * Set by ScanTask after each scan request, cleared in onCreate.
	 */
	boolean scanStarted;

	/*
	 * 连接58板
	 */
	final void connectByInfo(WifiConfigParser wifiInfo) {
		// Uses the 5.8G credentials: with a password the network is joined as WPA only if its
		// exact SSID is in the current list, without one it is joined as an open network with no
		// list check. Success shows the connecting dialog with a null SSID for the timeout thread;
		// failure shows a toast and the QR-or-list dialog.
		if (wifiInfo.getPassword58() != null) {
			WifiCipherType type = WifiCipherType.WIFICIPHER_WPA;
			final String pwd = wifiInfo.getPassword58();
			String ssid = wifiInfo.getSsid58();
			// Strips surrounding quotes by dropping the first and last character: "\"Net\""
			// becomes "Net".
			if (wifiInfo.getSsid58().startsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
			// 得到无线列表
			List<WifiNetwork> wifiList = wifiManager.getWifiList(wifiOption);
			boolean isSupport58 = false;
			for (WifiNetwork net : wifiList) {
				// 得到WIFI 连接信息
				ScanResult s = net.getScanResult();
				// Exact, case-sensitive match on the scan result SSID.
				if (s.SSID.equals(ssid)) {
					isSupport58 = true;
					break;
				}
			}
			if (!isSupport58) {
				ToastUtil.showToast(this, R.string.device_not_support_58);
				showNoTopwayDialog();
				return;
			}
			boolean success = wifiManager.connect(ssid, pwd, type);
			if (success) {
				ToastUtil.showToast(this, R.string.connecting);
				showConnecting(null, false);
			} else {
				ToastUtil.showToast(this, R.string.connect_error);
				showNoTopwayDialog();
			}
		} else {
			String ssid = wifiInfo.getSsid58();
			if (ssid.startsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
			boolean success = wifiManager.connect(ssid, null,
					WifiCipherType.WIFICIPHER_NOPASS);
			if (success) {
				ToastUtil.showToast(this, R.string.connecting);
				showConnecting(null, false);
			} else {
				ToastUtil.showToast(this, R.string.connect_error);
				showNoTopwayDialog();
			}
		}
	}

	/*
	 * 根据二维码扫描结果连接
	 */
	final void connectByQrResult(WifiConfigParser info, String scanResult) {
		// Any exception, from parsing or from a later step, ends in the connect_error toast and
		// the QR-or-list dialog.
		try {
			info.parse(scanResult);
			// The QR data are ready: connectToListItem compares list items against them.
			wifiReady = true;
			// 2.4G takes precedence: the 5.8G network is tried only when switch24 is not 1. A
			// switch24 other than 0 or 1 with switch58 not 1 matches no branch, so nothing is
			// shown.
			if (info.getSwitch24() == 1) {
				if (info.getPassword24() != null) {
					WifiCipherType type = WifiCipherType.WIFICIPHER_WPA;
					String pwd = info.getPassword24();
					String ssid = info.getSsid24();
					if (info.getSsid24().startsWith("\"")) {
						ssid = ssid.substring(1, ssid.length() - 1);
					}
					boolean success = wifiManager.connect(ssid, pwd, type);
					if (success) {
						ToastUtil.showToast(this, R.string.connecting);
						// Unlike the 5.8G path, the SSID is passed on, so the timeout thread gets
						// a name.
						showConnecting(ssid, false);
					} else {
						ToastUtil.showToast(this, R.string.connect_error);
						showNoTopwayDialog();
					}
				} else {
					String ssid = info.getSsid24();
					if (info.getSsid24().startsWith("\"")) {
						ssid = ssid.substring(1, ssid.length() - 1);
					}
					if (wifiManager.connect(ssid, null,
							WifiCipherType.WIFICIPHER_NOPASS)) {
						ToastUtil.showToast(this, R.string.connecting);
						showConnecting(ssid, false);
					} else {
						ToastUtil.showToast(this, R.string.connect_error);
						showNoTopwayDialog();
					}
				}
			} else if (info.getSwitch58() == 1) {
				connectByInfo(info);
			} else if (info.getSwitch24() == 0) {
				info.getSwitch58();
				// Reached when switch24 is 0 and switch58 is anything but 1.
				ToastUtil.showToast(this, R.string.wifi_switch_off);
				showNoTopwayDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(this, R.string.connect_error);
			showNoTopwayDialog();
		}
	}

	/*
	 * 启动主界面
	 */
	final void startMainActivity(Class<?> cls) {
		// When CBoxMainActivity is already the top activity nothing happens and this screen stays
		// open; otherwise UpgradeService and the given activity start and this one finishes.
		if (!CBoxUtils.getTopActivityName(VLCApplication.getAppContext())
				.equals("com.bradara.cbox.ui.CBoxMainActivity")) {
			// 启动版本更新服务
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(this, UpgradeService.class));
			startService(intent);
			// 启动主应用界面
			Intent intent2 = new Intent();
			intent2.setClass(this, cls);
			startActivity(intent2);
			finish();
		}
	}

	/*
	 * 连接列表中选中的 wifi
	 */
	final void connectToListItem(List<WifiNetwork> list, int position) {
		// Periodic scans stop and connecting is set before the item is read; a null scan result
		// leaves both so without connecting.
		scanEnabled = false;
		connecting = true;
		wifiManager.clearScanEnabled();
		ScanResult result = list.get(position).getScanResult();
		if (result != null) {
			WifiCipherType type = WifiCipherType.WIFICIPHER_NOPASS;
			// Open network: no WEP, PSK or EAP in capabilities, e.g. "[ESS]"; joined directly.
			if (!result.capabilities.contains("WEP")
					&& !result.capabilities.contains("PSK")
					&& !result.capabilities.contains("EAP")) {
				// 无密码
				if (wifiManager.connect(result.SSID, null,
						WifiCipherType.WIFICIPHER_NOPASS)) {
					ToastUtil.showToast(this, R.string.connecting);
					showConnecting(result.SSID, true);
				} else {
					ToastUtil.showToast(this, R.string.connect_error);
				}
			} else {
				// 是否为二维码中的 wifi
				boolean matched = false;
				// A secured network counts as the QR one when its SSID equals the unquoted QR
				// SSID: names containing 2.4G are checked against the 2.4G SSID, 5.8G names
				// against the 5.8G SSID, and Topway names with neither band against the 2.4G SSID.
				if (wifiReady && wifiInfo != null) {
					if (result.SSID.contains("2.4G")) {
						String ssid = wifiInfo.getSsid24();
						if (ssid != null) {
							String plain = ssid.startsWith("\"") ? ssid
									.substring(1, ssid.length() - 1) : ssid;
							matched = result.SSID.equals(plain);
						}
					}
					if (result.SSID.contains("5.8G")) {
						String ssid = wifiInfo.getSsid58();
						if (ssid != null) {
							String plain = ssid.startsWith("\"") ? ssid
									.substring(1, ssid.length() - 1) : ssid;
							if (result.SSID.equals(plain)) {
								matched = true;
							}
						}
					}
					if (!result.SSID.contains("2.4G")
							&& !result.SSID.contains("5.8G")
							&& result.SSID.contains("Topway")) {
						String ssid = wifiInfo.getSsid24();
						if (ssid != null) {
							String plain = ssid.startsWith("\"") ? ssid
									.substring(1, ssid.length() - 1) : ssid;
							if (result.SSID.equals(plain)) {
								matched = true;
							}
						}
					}
				}
				// "[WPA2-PSK-CCMP][ESS]" gives WPA; WEP wins when both WEP and PSK appear.
				if (result.capabilities.contains("WEP")) {
					type = WifiCipherType.WIFICIPHER_WEP;
				} else if (result.capabilities.contains("PSK")
						|| result.capabilities.contains("EAP")) {
					type = WifiCipherType.WIFICIPHER_WPA;
				}
				// Other networks first try every saved configuration with the same unquoted SSID;
				// enabled keeps only the result of the last match, and without a success the
				// password dialog opens.
				if (!matched) {
					// 尝试使用已保存的配置连接
					boolean enabled = false;
					for (WifiConfiguration configuration : (List<WifiConfiguration>) wifiManager
							.getWifiHelper().getConfiguredNetworks()) {
						String ssid = configuration.SSID;
						if (configuration.SSID.startsWith("\"")) {
							ssid = configuration.SSID.substring(1,
									configuration.SSID.length() - 1);
						}
						if (ssid.equals(result.SSID)) {
							enabled = wifiManager.getWifiHelper()
									.enableNetwork(configuration.networkId);
						}
					}
					if (!enabled) {
						showConnectDialog(result.SSID, type);
						return;
					}
					ToastUtil.showToast(this, R.string.connecting);
					showConnecting(result.SSID, true);
					return;
				}
				// A QR network always goes to the password dialog; its saved configuration is not
				// tried.
				showConnectDialog(result.SSID, type);
			}
		}
	}

	/**
	 * The progress dialog is built only while none is showing. The timeout thread starts on
	 * every call, even when building the dialog threw.
	 */
	final void showConnecting(final String errorSSID, boolean needPass) {
		try {
			if (progressDialog == null || !progressDialog.isShowing()) {
				StringBuilder sb = new StringBuilder();
				sb.append(getApplicationContext().getString(
						R.string.connecting));
				sb.append("…");
				progressDialog = ProgressDialog.show(this, sb.toString(),
						getApplicationContext()
								.getString(R.string.please_wait), true);
				progressDialog.setCancelable(true);
				// Cancelling by back only closes the dialog; nothing here stops the timeout
				// thread.
				progressDialog.setOnCancelListener(new NoOpCancelListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// needPass and errorSSID are used only by the timeout thread, not by the dialog.
		new WifiConnectTimeoutThread(this, needPass, errorSSID).start();
	}

	/*
	 * 更新界面
	 */
	private void updateViews() {
		// First use without a QR capture goes straight to scanning; any later start shows the
		// device search, adding the QR-or-list dialog when no capture has returned to this
		// instance.
		if (firstUse == 0) {
			// 第一次打开主界面
			if (!qrScanned) {
				// 尚未扫描二维码 开启二维码扫描
				wifiOpenContainer.setVisibility(View.GONE);
				startQrScan();
			} else {
				wifiOpenContainer.setVisibility(View.GONE);
			}
		} else {
			// 不是第一次打开主界面 弹出提示信息
			if (!qrScanned) {
				// 尚未扫描二维码
				openContainer.setVisibility(View.GONE);// 隐藏wifi开关
				wifiOpenContainer.setVisibility(View.GONE);// 隐藏wifi容器
				deviceSearchContainer.setVisibility(View.VISIBLE);// 显示设备搜索界面
				showNoTopwayDialog();
			} else {
				// 已经扫描完成
				openContainer.setVisibility(View.GONE);// 隐藏wifi开关
				wifiOpenContainer.setVisibility(View.GONE);// 隐藏wifi容器
				deviceSearchContainer.setVisibility(View.VISIBLE);// 显示设备搜索界面
			}
		}
	}

	final void showConnectDialog(String ssid, WifiCipherType type) {
		// Confirm, cancel button and back cancel each get fresh listeners, the connect and back
		// ones carrying the same SSID and cipher type.
		WifiConnectClickListener connectCallback = new WifiConnectClickListener(
				this, ssid, type);
		CancelDialogClickListener cancelCallback = new CancelDialogClickListener(
				this);
		connectDialog = new PasswordDialog(this, connectCallback,
				cancelCallback);
		DialogInterface.OnCancelListener cancelCallback2 = new WifiPasswordCancelListener(
				this, ssid, type);
		connectDialog.setOnCancelListener(cancelCallback2);
		connectDialog.show();
	}

	/*
	 * 显示连接信息提示框
	 */
	final void showNoTopwayDialog() {
		try {
			// Builds a fresh dialog on every call and keeps no reference, so repeated failures can
			// show several; exceptions from building or showing are only printed.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.no_topway_device);
			builder.setTitle(R.string.action);

			builder.setPositiveButton(R.string.qrcodeconnect,
					new QrScanConnectListener(this));
			builder.setNegativeButton(R.string.wifilist,
					new WifiListShowListener(this));
			// Back on this dialog also leads to the Wi-Fi list, like its negative button.
			builder.setOnCancelListener(new WifiInfoCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void startQrScan() {
		qrScanning = true;
		Intent intent = new Intent(this, CaptureActivity.class);
		// Request code 0; onActivityResult does not check it.
		startActivityForResult(intent, 0);
	}

	/*
	 * 显示 wifi 列表
	 */
	final void showWifiList() {
		scanEnabled = true;
		// Nothing is redrawn while the device search is visible, though scanEnabled is still set.
		if (deviceSearchContainer.getVisibility() == View.GONE) {
			if (!infoShownFlag) {
				ToastUtil.showToast(this, R.string.wifiinfo);
			}
			openContainer.setVisibility(View.GONE);
			wifiListView.setVisibility(View.VISIBLE);
			List<WifiNetwork> list = wifiManager.getWifiList(wifiOption);
			// An empty or null list keeps the old adapter; only option 1 reports it.
			if (list != null && list.size() > 0) {
				WifiListAdapter adapter = new WifiListAdapter(this, list);
				wifiListView.setAdapter(adapter);
				wifiListView.setOnItemClickListener(new DeviceItemClickListener(
						this, adapter, list));
			} else if (wifiOption == 1) {
				Toast.makeText(this, getString(R.string.no_topway_device),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/*
	 * 刷新 wifi 列表
	 */
	final void refreshWifiList() {
		// Same as showWifiList but from getScanResultList with DeviceSelectClickListener, and
		// scanEnabled is left unchanged.
		if (deviceSearchContainer.getVisibility() == View.GONE) {
			if (!infoShownFlag) {
				ToastUtil.showToast(this, R.string.wifiinfo);
			}
			openContainer.setVisibility(View.GONE);
			wifiListView.setVisibility(View.VISIBLE);
			List<WifiNetwork> list = wifiManager.getScanResultList(wifiOption);
			if (list != null && list.size() > 0) {
				WifiListAdapter adapter = new WifiListAdapter(this, list);
				wifiListView.setAdapter(adapter);
				wifiListView
						.setOnItemClickListener(new DeviceSelectClickListener(
								this, adapter, list));
			} else if (wifiOption == 1) {
				Toast.makeText(this, getString(R.string.no_topway_device),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * A box network was joined: the device search gets its full number of retries again.
	 */
	final void updateScanState() {
		scanState = 0;
	}

	/**
	 * Shows the device search in place of the list and stops the periodic Wi-Fi scans while the box
	 * is searched for.
	 */
	final void startDeviceScan() {
		scanEnabled = false;
		deviceSearchContainer.setVisibility(View.VISIBLE);
	}

	final void stopWifiScan() {
		// Clears the periodic flag as well as calling the scanner's stopScan, so ScanTask stays
		// idle.
		scanEnabled = false;
		wifiManager.stopScan();
	}

	final void clearDeviceList() {
		// Removing the adapter empties the list; the item click listener stays set.
		wifiListView.setAdapter(null);
	}

	/**
	 * The box was found: no more Wi-Fi scans, and the connecting dialog goes.
	 */
	final void onLoadFinished() {
		stopWifiScan();
		cancelProgress();
	}

	public final void cancelProgress() {
		// Null before the first showConnecting; cancel also runs NoOpCancelListener.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	public final void showWifiError(String ssid, WifiCipherType type) {
		try {
			// One error dialog at a time: calls while connectErrorDialog is set are ignored.
			if (connectErrorDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.wificonnecterror);
				builder.setTitle(R.string.action);
				builder.setPositiveButton(R.string.openqr,
						new QrScanRetryListener(this));
				if (ssid != null) {
					// 存在 SSID 才添加
					builder.setNegativeButton(R.string.inputpass,
							new InputPassListener(this, ssid, type));
				}
				connectErrorDialog = builder.create();
				connectErrorDialog
						.setOnCancelListener(new ErrorDialogCancelListener(
								this));
				connectErrorDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 扫描到二维码
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("LoaderActivity", " onActivityResult ....  ");
		String result;
		// Runs for any request code and result: every return counts as a capture and raises
		// first_use.
		qrScanned = true;
		qrScanning = false;
		// 扫描完毕
		if (resultCode == RESULT_OK) {
			// OK results hand the raw text to the handler as message 7 under the same key; any
			// other result, such as back, closes this activity.
			Bundle bundle = data.getExtras();
			result = bundle.getString("zxing_scan_result");
			Log.i("LoaderActivity", " scanResult = " + result);
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("zxing_scan_result", result);
			msg.setData(b);
			msg.what = 7;
			handler.sendMessage(msg);
		} else {
			finish();
		}
		// 修改数据
		SharedPreferences shared = getSharedPreferences("softinfo",
				Activity.MODE_PRIVATE);
		// Re-read from storage rather than the field: 0 becomes 1 after the first return; commit
		// writes synchronously.
		firstUse = shared.getInt("first_use", 0);
		firstUse += 1;
		SharedPreferences.Editor edit = shared.edit();
		edit.putInt("first_use", firstUse);
		edit.commit();
	}

	/*
	 * Called when the activity is first created.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load);
		// The handler must exist before WifiScanner, which is given it.
		handler = new LoaderHandler(this);
		wifiManager = new WifiScanner(this, handler);
		// 定义线程管理
		running = true;
		// Flags start cleared for each instance, so a new activity has no QR data or scan state.
		scanEnabled = false;
		scanStarted = false;
		qrScanned = false;
		destroyed = false;
		wifiReady = false;
		qrScanning = false;
		wifiInfo = new WifiConfigParser();
		prefs = getSharedPreferences("softinfo", Activity.MODE_PRIVATE);
		// 得到第一次使用
		firstUse = prefs.getInt("first_use", 0);
		Log.i("LoaderActivity", " first = " + firstUse);
		// 得到传递的参数
		Intent intent = getIntent();
		if (intent != null) {
			wifiOption = intent.getIntExtra("wifi_option", 0);
		}
		Log.i("LoaderActivity", " type = " + wifiOption);
		// 初始化变量
		connecting = false;

		// 绑定界面
		wifiOpenContainer = (FrameLayout) findViewById(R.id.wifi_open_container);// WIFI列表容器
		deviceSearchContainer = (FrameLayout) findViewById(R.id.device_seach_container);
		openContainer = (LinearLayout) findViewById(R.id.open_container);// wifi开关容器
		wifiEnableText = (TextView) findViewById(R.id.wifienable);// 是否启动
		wifiStateText = (TextView) findViewById(R.id.wifistate);// wifi状态
		wifiListView = (ListView) findViewById(R.id.wifilist);
		openWifiView = (ImageView) findViewById(R.id.openwifi);
		openWifiView.setOnClickListener(new WifiToggleListener(this));
		// 开启扫描线程
		new Thread(scanTask).start();
		// 启动加载动画
		ImageView loadimage = (ImageView) findViewById(R.id.loading);
		AnimationDrawable loadingAnim = (AnimationDrawable) getResources()
				.getDrawable(R.anim.loading);
		loadimage.setBackgroundDrawable(loadingAnim);
		loadingAnim.start();
		// Already on a network isCBoxWifi accepts with option 0 scans at once and hides the list;
		// Wi-Fi on otherwise goes to updateViews; Wi-Fi off hides the views and either turns it on
		// (option 2) or asks.
		if (wifiManager.isWifiEnabled()) {
			boolean flag = CBoxUtils.isCBoxWifi(wifiManager.getConnectionInfo());
			if (flag && wifiOption == 0) {
				scanEnabled = false;
				wifiManager.startScan();
				// 隐藏wifi 列表
				wifiOpenContainer.setVisibility(View.GONE);
			} else {
				updateViews();
			}
		} else {
			// 没有打开 wifi 开关时启动
			if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
					&& wifiManager.isNetworkConnected()) {
				updateViews();
			} else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				updateViews();
			} else {
				wifiListView.setVisibility(View.GONE);
				deviceSearchContainer.setVisibility(View.GONE);

				// Option 2 is consumed here so later list calls use option 0.
				if (wifiOption == 2) {
					wifiOption = 0;
					handler.sendEmptyMessage(2);
					// 开启wifi 扫描
					wifiManager.enableScan();
				} else {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setMessage(R.string.wifinoopen);
						builder.setTitle(R.string.action);
						// 确定 打开wifi
						builder.setPositiveButton(R.string.wifiopen,
								new WifiOpenConfirmListener(this));
						// 以后打开 wifi
						builder.setNegativeButton(R.string.wifiopenlater,
								new SkipToMainListener(this));
						builder.setOnCancelListener(new WifiOpenCancelListener(
								this));
						AlertDialog dialog = builder.create();
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Runs on every start, whichever branch was taken above.
		wifiManager.loadMedia();
	}

	/*
	 * 退出应用
	 */
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// ScanTask sees this only after its current 10-second sleep.
		running = false;
		wifiManager.unregisterWifiReceiver();
		destroyed = true;
	}

	@Override
	protected final void onPause() {
		super.onPause();
		// scanEnabled is left set, so ScanTask may still request scans while paused.
		wifiManager.stopScan();
	}

	@Override
	protected final void onResume() {
		super.onResume();
		Log.i("LoaderActivity", " onResume");
		// Each return to the screen resets scanState like updateScanState.
		scanState = 0;
	}
}
