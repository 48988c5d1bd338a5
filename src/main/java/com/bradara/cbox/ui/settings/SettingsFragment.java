/*
 * Shows the settings screen: the current network and device names, the transport toggle, the app
 * version and an upgrade download progress bar. Several small classes share this fragment's
 * package-level fields. The click listener starts actions, the receiver and the upgrade callback
 * pass progress to the handler, the handler updates the progress views, and the state callback
 * refreshes names when the device changes. onAttach sets the activity and the settings helper, and
 * onCreateView builds the views and the handler. onResume registers the receiver and the device
 * listener, and onPause removes both again.
 */
package com.bradara.cbox.ui.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradara.cbox.R;
import com.bradara.cbox.aidl.IUpgradeControl;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.ui.SetCachingActivity;
import com.bradara.cbox.ui.view.MarqueeTextView;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.ToastUtil;
import com.bradara.cbox.services.setting.SettingHelper;

import java.util.ArrayList;
import java.util.List;

public final class SettingsFragment extends Fragment {
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(SettingsFragment.class);
	Activity activity;
	int clickCount = 0;// taps on the version header
	TextView dmsConnectView;
	/**
	 * Device changes reach this fragment through the listener added to this manager in onResume.
	 */
	DmsManager dlnaManager = DmsManager.getInstance();
	
	private ImageView ethArrowHead;
	private ImageView deviceArrowHead;
	private ImageView versionArrowHead;
	private TextView ethLabel;
	private TextView deviceLabel;
	private TextView udpLabel;
	private TextView versionLabel;
	MarqueeTextView changeEthView;
	ImageView udpSetView;
	private TextView versionInfoView;
	private TextView versionInfoHeadView;

	ProgressBar downloadProgress;
	TextView downloadPercentView;
	/**
	 * Created in onCreateView, so the receiver and the upgrade callback can only post progress
	 * after the view exists.
	 */
	Handler handler;
	/**
	 * Set by the service connection once the upgrade service binds.
	 */
	IUpgradeControl upgradeService;
	private List labelViews;
	private List itemViews;
	SettingHelper settingManager;
	private int itemWidth;
	private int itemHeight;
	private boolean receiverRegistered = false;
	/**
	 * These three objects are built with the fragment itself, so each callback reaches back into
	 * the fields above.
	 */
	private DmsChangeListener stateCallback = new SettingsStateCallback(this);
	private BroadcastReceiver upgradeReceiver = new UpgradeReceiver(this);
	ServiceConnection serviceConnection = new UpgradeServiceConnection(this);

	// From the fifth tap on, a countdown is shown; the tenth opens the cache settings
	static void countVersionHeadClick(SettingsFragment fragment) {
		fragment.clickCount++;
		// On the fifth tap the toast shows 5 taps left, and on the tenth it shows 0.
		if (fragment.clickCount >= 5 && fragment.clickCount <= 10) {
			Activity activity = fragment.activity;
			Object[] args = {10 - fragment.clickCount};
			ToastUtil.showToast(activity, fragment.getResources().getString(R.string.set_cache_toast, args));
		}
		// The count is never reset here, so every tap from the tenth on opens the cache settings
		// again.
		if (fragment.clickCount >= 10) {
			Intent intent = new Intent();
			intent.setClass(fragment.activity, SetCachingActivity.class);
			fragment.activity.startActivity(intent);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.debug("SettingsFragment", "onCreateView...");
		View view = inflater.inflate(R.layout.settings_fragment, null, false);
		handler = new SettingsHandler(this);
		labelViews = new ArrayList();
		itemViews = new ArrayList();
		// Items scale from a 1280-pixel-wide design: a 1920-pixel screen gives a width of 225 and
		// a height of 225 * 500 / 720 = 156.
		itemWidth = view.getResources().getDisplayMetrics().widthPixels * 150 / 1280;
		itemHeight = itemWidth * 500 / 720;
		this.ethArrowHead = ((ImageView)view.findViewById(R.id.etharrowhead));
		this.deviceArrowHead = ((ImageView)view.findViewById(R.id.devicearrowhead));
		this.versionArrowHead = ((ImageView)view.findViewById(R.id.versionarrowhead));
		this.downloadProgress = ((ProgressBar)view.findViewById(R.id.downloadprogress));
		// The progress views stay hidden until the handler gets a nonzero total.
		this.downloadProgress.setVisibility(View.GONE);
		this.downloadPercentView = ((TextView)view.findViewById(R.id.downloadprogresspercent));
		this.downloadPercentView.setVisibility(View.GONE);

		udpSetView = (ImageView)view.findViewById(R.id.udpset);
		udpSetView.setOnClickListener(new SettingsClickListener(this));
		changeEthView = (MarqueeTextView)view.findViewById(R.id.changeeth);
		dmsConnectView = (TextView)view.findViewById(R.id.dmsconnect);
		versionInfoView = (TextView)view.findViewById(R.id.versionInfo);
		versionInfoHeadView = ((TextView)view.findViewById(R.id.version_info_head));

		PackageManager manager;
		PackageInfo info = null;
		// If the package lookup fails, the stack trace is printed and the version text is left as
		// it is in the layout.
		try {
			manager = getActivity().getApplicationContext().getPackageManager();
			info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			versionInfoView.setText("v" + info.versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		this.labelViews.add(this.ethLabel);
		this.labelViews.add(this.deviceLabel);
		this.labelViews.add(this.udpLabel);
		this.labelViews.add(this.versionLabel);

		// Each view gets its own listener, but all of them point at this fragment, so the view id
		// alone picks the action.
		dmsConnectView.setOnClickListener(new SettingsClickListener(this));
		changeEthView.setOnClickListener(new SettingsClickListener(this));
		versionArrowHead.setOnClickListener(new SettingsClickListener(this));
		deviceArrowHead.setOnClickListener(new SettingsClickListener(this));
		ethArrowHead.setOnClickListener(new SettingsClickListener(this));
		versionInfoView.setOnClickListener(new SettingsClickListener(this));
		versionInfoHeadView.setOnClickListener(new SettingsClickListener(this));

		return view;
	}

	@Override
	public final void onAttach(Activity hostActivity) {
		super.onAttach(hostActivity);
		// Runs before onCreateView, so the activity and settings helper are ready for the
		// listeners and for onResume.
		this.activity = hostActivity;
		settingManager = new SettingHelper(hostActivity, dlnaManager);
	}

	@Override
	public final void onResume() {
		super.onResume();
		Logger.debug("SettingsFragment", "onResume...");
		// Registered on every resume, as onPause unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bradara.upgrade");
		activity.registerReceiver(upgradeReceiver, filter);
		this.receiverRegistered = true;
		// Names are read again on every resume, so changes made in LoaderActivity show on return.
		changeEthView.setText(settingManager.getNetworkName());
		dmsConnectView.setText(settingManager.getDeviceName());
		// A missing preference counts as 1, so the toggle shows as on by default.
		udpSetView.setBackgroundResource(CBoxMainActivity.getPrefs().getInt("use_updtransport", 1) == 1 ? R.drawable.playon : R.drawable.playoff);

		// Added here and removed in onPause, so device changes only update the views while the
		// fragment is resumed.
		this.dlnaManager.addListener(this.stateCallback);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.dlnaManager.removeListener(this.stateCallback);
		try {
			// The flag keeps a second onPause from unregistering a receiver that is no longer
			// registered.
			if (this.receiverRegistered) {
				this.activity.unregisterReceiver(this.upgradeReceiver);
				this.receiverRegistered = false;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
