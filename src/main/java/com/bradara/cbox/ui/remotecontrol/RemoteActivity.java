/*
 * TV-style remote keypad: onCreate gives every key button one shared RemoteKeyTouchListener that
 * sends through a RemoteControlServiceImpl key sink bound to the DmsManager singleton and uses the
 * vibrator. A DrawerKeyController gets the same buttons and listener to react to the sliding
 * drawer opening and closing. onResume picks the orientation from the sink's connection state,
 * then registers a DMS listener and an EasyControlNative control listener, which onPause removes.
 * Back closes an open drawer before the default handling runs.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import com.bradara.cbox.R;
import com.bradara.cbox.services.remote.DrawerKeyController;
import com.bradara.cbox.services.remote.KeyEventSink;
import com.bradara.cbox.services.remote.RemoteControlServiceImpl;
import com.bradara.cbox.services.remote.RemoteKey;
import com.bradara.cbox.services.remote.RemoteKeyTouchListener;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.easycontrol.EasyControlNative;

import org.apache.log4j.Logger;

public final class RemoteActivity extends Activity {
	/**
	 * Log output is filed under the RemoteControlServiceImpl category, not under this class.
	 */
	private static Logger logger = Logger.getLogger(RemoteControlServiceImpl.class);

	/**
	 * Index order pairs each of the 26 keys with the button found from its getButtonId() in
	 * onCreate.
	 */
	private static final RemoteKey[] remoteKeys = { RemoteKey.KEY_UP, RemoteKey.KEY_LEFT, RemoteKey.KEY_OK, RemoteKey.KEY_RIGHT, RemoteKey.KEY_DOWN, RemoteKey.KEY_MENU,
			RemoteKey.KEY_PORTAL, RemoteKey.KEY_BACK, RemoteKey.KEY_PLAY, RemoteKey.KEY_RWD, RemoteKey.KEY_FWD, RemoteKey.KEY_VOL_UP, RemoteKey.KEY_VOL_DOWN,
			RemoteKey.KEY_1, RemoteKey.KEY_2, RemoteKey.KEY_3, RemoteKey.KEY_4, RemoteKey.KEY_5, RemoteKey.KEY_6, RemoteKey.KEY_7, RemoteKey.KEY_8, RemoteKey.KEY_9,
			RemoteKey.KEY_STAR, RemoteKey.KEY_0, RemoteKey.KEY_POUND, RemoteKey.KEY_POWER };

	private ImageButton backMenuButton;
	private ImageButton remoteButton;
	private ImageButton mouseButton;
	private ImageButton gameButton;

	DmsManager connectionManager = null;
	/**
	 * Package-visible; onResume reads its connection state, so onCreate must have assigned it
	 * first.
	 */
	KeyEventSink keySender = null;

	private SlidingDrawer drawer;
	private Vibrator vibrator;
	private RemoteControlGuide preferencesManager;

	private DmsChangeListener connectionListener = new DmsDisconnectListener(this);

	private ControlListener easyControlListener = new RemoteStateListener(this);

	/**
	 * Assigned a RemoteHandler in onCreate; package-visible so other classes in this package can
	 * post to it.
	 */
	Handler handler;

	@Override
	public final void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.remotecontrol_main_new);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		backMenuButton = (ImageButton) findViewById(R.id.backMenu);
		backMenuButton.setOnClickListener(new CloseClickListener(this));

		remoteButton = (ImageButton) findViewById(R.id.remote);
		remoteButton.setFocusable(true);
		remoteButton.setFocusableInTouchMode(true);
		remoteButton.requestFocus();

		mouseButton = (ImageButton) findViewById(R.id.mouse);
		mouseButton.setOnClickListener(new MouseSwitchClickListener(this));

		gameButton = (ImageButton) findViewById(R.id.game);
		gameButton.setOnClickListener(new GameSwitchClickListener(this));

		connectionManager = DmsManager.getInstance();
		handler = new RemoteHandler(this);

		keySender = new RemoteControlServiceImpl();

		keySender.setDeviceManager(connectionManager);

		// The touch listener receives this array before the loop fills it; the drawer controller
		// gets it afterwards.
		ImageButton[] buttons = new ImageButton[remoteKeys.length];

		RemoteKeyTouchListener keyTouchListener = new RemoteKeyTouchListener();
		keyTouchListener.setDeviceManager(connectionManager);
		keyTouchListener.setButtons(buttons);
		keyTouchListener.setKeySink(keySender);
		keyTouchListener.setKeys(remoteKeys);
		keyTouchListener.setActivity(this);
		keyTouchListener.setVibrator(vibrator);

		for (int idx = 0; idx < remoteKeys.length; idx++) {
			buttons[idx] = ((ImageButton) findViewById(remoteKeys[idx].getButtonId()));
			buttons[idx].setOnTouchListener(keyTouchListener);
		}

		// The controller only takes effect as the drawer's open and close listener, which is
		// registered below only when a drawer exists.
		DrawerKeyController draKeyController = new DrawerKeyController();
		draKeyController.setLayout((LinearLayout) findViewById(R.id.remotecontrolcontainer));
		draKeyController.setHandle((ImageButton) findViewById(R.id.handle));
		draKeyController.setTouchListener(keyTouchListener);
		draKeyController.setButtons(buttons);
		drawer = (SlidingDrawer) findViewById(R.id.sliding);
		// The layout may have no drawer, so both here and in onResume a missing drawer is skipped.
		if (drawer != null) {
			drawer.setOnDrawerOpenListener(draKeyController);
			drawer.setOnDrawerCloseListener(draKeyController);
		}

		// Mode 0 is MODE_PRIVATE, so the guide gets preferences private to this activity.
		preferencesManager = new RemoteControlGuide(this, getPreferences(0));
		preferencesManager.showCurrentGuide();

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on an open drawer closes it and consumes the key; otherwise the default runs, which
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			SlidingDrawer mDrawer = (SlidingDrawer) findViewById(R.id.sliding);
			if (mDrawer != null && mDrawer.isOpened()) {
				mDrawer.close();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void onPause() {
		// Both listeners are removed here and added again in onResume.
		connectionManager.removeListener(connectionListener);
		EasyControlNative.getInstance().removeControlListener(easyControlListener);
		super.onPause();
	}

	@Override
	protected final void onResume() {
		int i;
		getSystemService(Context.TELEPHONY_SERVICE);
		// A connected key sink switches to landscape and hides the drawer
		if (keySender.isConnected()) {
			i = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			if (drawer != null)
				drawer.setVisibility(View.GONE);
		} else {
			i = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		setRequestedOrientation(i);
		super.onResume();
		// Registered after super.onResume; the DmsDisconnectListener and RemoteStateListener both
		// received this activity at construction.
		connectionManager.addListener(connectionListener);
		EasyControlNative.getInstance().addControlListener(easyControlListener);
	}

}
