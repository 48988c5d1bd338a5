/*
 * ViewPager variant of the remote control screen: three pages built by RemoteControlPanel,
 * MouseRemotePanel and GameRemoteViewFactory sit in the same order as the remote, mouse and game
 * icons. Taps on an icon go to RemoteModeClickListener and swipes go to PageChangeListener, both
 * given this activity. selectTab records currentTab, sends message 11 to the RemoteControlHandler
 * and moves focus to the matching icon. onResume refreshes the connection icon and registers the
 * DMS and EasyControlNative listeners that onPause removes; unlike the tab version, a missing
 * device only changes the icon.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.bradara.cbox.R;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.services.remote.RemoteControlServiceImpl;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.ViewListPagerAdapter;
import com.bradara.easycontrol.EasyControlNative;

import org.apache.log4j.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RemoteControlFragmentActivity extends FragmentActivity {
	static Logger logger = Logger.getLogger(RemoteControlServiceImpl.class);

	private ImageView remoteIcon;
	private ImageView mouseIcon;
	private ImageView gameIcon;
	private List tabViews;
	/**
	 * Index of the selected page and icon, 0 to 2; onCreate starts it at 0 and selectTab updates
	 * it.
	 */
	int currentTab;
	ViewPager viewPager;

	private List pages;

	DmsManager connectionManager = null;
	private DmsChangeListener connectionListener = new DmsStatusListener(this);

	private ControlListener easyControlListener = new DmsStateListener(this);

	void updateConnectionFlag(DmsManager dmsManager) {
		ImageView iv = (ImageView) this.findViewById(R.id.DlnaFlag);
		if (iv != null && dmsManager != null) {
			if (dmsManager.hasDmsDevice()) {
				iv.setBackgroundResource(R.drawable.connect_focus);
			} else {
				iv.setBackgroundResource(R.drawable.connect);
			}
		} else {
			logger.info("iv==null:" + (iv == null) + ",cs==null:" + (dmsManager == null));
		}
	}

	Handler handler;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remotecontrol);

		// Must exist before selectTab at the end of onCreate, which sends it a message.
		handler = new RemoteControlHandler(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		this.currentTab = 0;
		this.viewPager = (ViewPager) findViewById(R.id.tab_view_pager);
		// Icons are added in page order, so index i of tabViews names page i.
		this.tabViews = new ArrayList();

		this.remoteIcon = (ImageView) findViewById(R.id.remote);
		this.mouseIcon = (ImageView) findViewById(R.id.mouse);
		this.gameIcon = (ImageView) findViewById(R.id.game);

		this.tabViews.add(this.remoteIcon);
		this.tabViews.add(this.mouseIcon);
		this.tabViews.add(this.gameIcon);

		for (Iterator localIterator = this.tabViews.iterator(); localIterator.hasNext();) {
			View itemView = (View) localIterator.next();
			itemView.setOnClickListener(new RemoteModeClickListener(this));
		}
		this.pages = new ArrayList();
		RemoteControlPanel localRemoteControlPanel = new RemoteControlPanel(this);
		MouseRemotePanel localMouseRemotePanel = new MouseRemotePanel(this);
		GameRemoteViewFactory localGameRemoteViewFactory = new GameRemoteViewFactory(this);
		this.pages.add(localRemoteControlPanel.createView());
		this.pages.add(localMouseRemotePanel.createView());
		this.pages.add(localGameRemoteViewFactory.createView());

		this.viewPager.setAdapter(new ViewListPagerAdapter(this.pages));

		// With three pages the limit is 3, so every page view stays built while another page is
		// shown.
		this.viewPager.setOffscreenPageLimit(this.pages.size());
		this.viewPager.setOnPageChangeListener(this.pageChangeListener);

		this.viewPager.requestDisallowInterceptTouchEvent(true);

		selectTab(this.currentTab);

		this.connectionManager = DmsManager.getInstance();

		ImageButton backMenuButton = (ImageButton) findViewById(R.id.backMenu);
		GameButtonTouchListener backMenuButtonListener = new GameButtonTouchListener(this);
		backMenuButtonListener.setButton(backMenuButton);
		backMenuButton.setOnTouchListener(backMenuButtonListener);

	}

	void selectTab(int arg) {
		this.currentTab = arg;
		// Message 11 is queued before focus moves; the handler processes it later on its looper,
		// not inline.
		handler.sendEmptyMessage(11);
		for (Iterator localIterator = this.tabViews.iterator(); localIterator.hasNext();) {
			View vi = (View) localIterator.next();

			vi.setFocusable(false);
		}
		// vi is null when the layout lacks that icon id; an index outside 0..2 throws before this
		// check.
		View vi = (View) this.tabViews.get(arg);
		if (vi != null) {
			vi.setFocusable(true);
			vi.setFocusableInTouchMode(true);
			vi.requestFocus();
		}
	}

	/**
	 * Field initialisers run at construction, so this listener already exists when onCreate hands
	 * it to the pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on an open sliding drawer closes it and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			SlidingDrawer mDrawer = (SlidingDrawer) RemoteControlFragmentActivity.this.findViewById(R.id.sliding);
			if (mDrawer != null && mDrawer.isOpened()) {
				mDrawer.close();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void onPause() {
		super.onPause();

		connectionManager.removeListener(this.connectionListener);
		EasyControlNative.getInstance().removeControlListener(this.easyControlListener);

	}

	@Override
	protected final void onResume() {
		super.onResume();

		// Only updates the icon; the activity stays open without a device.
		updateConnectionFlag(connectionManager);
		connectionManager.addListener(this.connectionListener);
		EasyControlNative.getInstance().addControlListener(this.easyControlListener);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Logs under the "RemoteControlActivity" tag; only touches not consumed by a child view
		// reach this method.
		Log.i("RemoteControlActivity", event.toString());
		return super.onTouchEvent(event);
	}

}
