/*
 * Tab host for the remote control: onCreate adds three tabs that host RemoteActivity,
 * MouseActivity and GameControlActivity, each with an ImageView indicator collected in tabViews in
 * the same order. onResume refreshes the connection icon, which closes the screen when no DMS
 * device is present. It then registers a RemoteControlDmsListener and an EasyControlNative
 * listener that onPause removes, and a DmsStateHandler passes device events on.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TabHost;

import com.bradara.cbox.R;
import com.bradara.cbox.services.remote.RemoteControlServiceImpl;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.easycontrol.EasyControlNative;

import org.apache.log4j.Logger;

import java.util.ArrayList;
import java.util.List;

public final class RemoteControlActivity extends TabActivity {
	static Logger logger = Logger.getLogger(RemoteControlServiceImpl.class);

	private TabHost tabHost;
	private ImageView remoteIcon;
	private ImageView mouseIcon;
	private ImageView gameIcon;
	/**
	 * Raw list of the tab indicators; index 0 is remote, 1 mouse and 2 game, matching the tab
	 * order, and selectTab relies on it.
	 */
	List tabViews;
	DmsManager connectionManager = null;
	private DmsChangeListener connectionListener = new RemoteControlDmsListener(this);

	private ControlListener easyControlListener = new RemoteControlStateListener(this);

	// Only the selected tab indicator keeps the focus
	void selectTab(int index) {
		for (View view : (List<View>) tabViews) {
			view.setFocusable(false);
		}
		// Example: selectTab(1) clears focusability on all three, then focuses the mouse icon; an
		// index outside 0..2 throws IndexOutOfBoundsException.
		View view = (View) tabViews.get(index);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	final void updateConnectionFlag(DmsManager connectionManager) {
		ImageView iv = (ImageView) this.findViewById(R.id.DlnaFlag);
		// When the icon or the manager is missing, nothing changes and only the two null checks
		// are logged.
		if (iv != null && connectionManager != null) {
			if (connectionManager.hasDmsDevice()) {
				iv.setBackgroundResource(R.drawable.connect_focus);
			} else {
				// finish() does not return early, so the icon is still set to the unconnected
				// image on the way out.
				this.finish();
				iv.setBackgroundResource(R.drawable.connect);
			}
		} else {
			logger.info("iv==null:" + (iv == null) + ",cs==null:" + (connectionManager == null));
		}

	}

	Handler handler;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_tab_main);

		// Created here, on the main thread, so messages sent to it are handled there.
		handler = new DmsStateHandler(this);

		tabViews = new ArrayList<ImageView>();
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		connectionManager = DmsManager.getInstance();

		ImageButton backMenuButton = (ImageButton) findViewById(R.id.backMenu);
		// The back button is driven by a touch listener that receives both the activity and the
		// button.
		RemoteControlButtonListener backMenuButtonListener = new RemoteControlButtonListener(this);
		backMenuButtonListener.setButton(backMenuButton);
		backMenuButton.setOnTouchListener(backMenuButtonListener);

		// Each tab's content is an explicit Intent, so TabHost starts that activity inside the
		// tab.
		Intent remoteIntent = new Intent();
		remoteIntent.setClass(this, RemoteActivity.class);
		this.remoteIcon = new ImageView(this);
		this.remoteIcon.setBackgroundResource(R.drawable.remote_remote_background);
		tabViews.add(this.remoteIcon);

		TabHost.TabSpec remoteTab = tabHost.newTabSpec("remote");
		remoteTab.setIndicator(this.remoteIcon);
		remoteTab.setContent(remoteIntent);
		tabHost.addTab(remoteTab);

		Intent mouseIntent = new Intent();
		mouseIntent.setClass(this, MouseActivity.class);
		this.mouseIcon = new ImageView(this);
		this.mouseIcon.setBackgroundResource(R.drawable.remote_mouse_background);
		tabViews.add(this.mouseIcon);

		TabHost.TabSpec mouseTab = tabHost.newTabSpec("mouse");
		mouseTab.setIndicator(this.mouseIcon);
		mouseTab.setContent(mouseIntent);
		tabHost.addTab(mouseTab);

		Intent gameIntent = new Intent();
		gameIntent.setClass(this, GameControlActivity.class);
		this.gameIcon = new ImageView(this);
		this.gameIcon.setBackgroundResource(R.drawable.remote_game_background);
		tabViews.add(this.gameIcon);

		TabHost.TabSpec gameTab = tabHost.newTabSpec("game");
		gameTab.setIndicator(this.gameIcon);
		gameTab.setContent(gameIntent);
		tabHost.addTab(gameTab);

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on an open sliding drawer closes it and consumes the key; otherwise the default
		// back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			SlidingDrawer mDrawer = (SlidingDrawer) RemoteControlActivity.this.findViewById(R.id.sliding);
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

		// Checked before the listener is added, so resuming without a DMS device finishes at once.
		updateConnectionFlag(connectionManager);
		connectionManager.addListener(this.connectionListener);

		EasyControlNative.getInstance().addControlListener(this.easyControlListener);
	}

}
