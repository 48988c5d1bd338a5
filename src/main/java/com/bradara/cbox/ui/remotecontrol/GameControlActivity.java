/*
 * Game pad screen: onCreate wires the three navigation buttons and gives every game key button one
 * shared GameKeyTouchListener, which sends through a RemoteControlServiceImpl key sink bound to
 * the DmsManager singleton. onResume forces landscape, registers a ConnectionFinishCallback that
 * closes the screen once no DMS device remains, and binds SensorService through
 * GameServiceConnection. onPause removes the callback and unbinds.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.bradara.cbox.R;
import com.bradara.cbox.services.remote.GameKey;
import com.bradara.cbox.services.remote.GameKeyTouchListener;
import com.bradara.cbox.services.remote.KeyEventSink;
import com.bradara.cbox.services.remote.RemoteControlServiceImpl;
import com.bradara.cbox.services.mirror.SensorService;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;

public class GameControlActivity extends Activity {
	private ImageButton backMenuButton;
	private ImageButton remoteButton;
	private ImageButton mouseButton;
	private ImageButton gameButton;

	DmsManager connectionManager = null;
	/**
	 * Starts true and is set false in onResume when the display is taller than it is wide,
	 * measured before the landscape request takes effect.
	 */
	boolean landscape = true;

	/**
	 * Order matters: the button at index i of the array built in onCreate is found by
	 * gameKeys[i].getButtonId(), and both arrays go to the touch listener.
	 */
	private static final GameKey[] gameKeys = { GameKey.KEY_UP, GameKey.KEY_LEFT, GameKey.KEY_RIGHT, GameKey.KEY_DOWN, GameKey.KEY_BACK, GameKey.KEY_SELECT,
			GameKey.KEY_START, GameKey.KEY_A, GameKey.KEY_B, GameKey.KEY_X, GameKey.KEY_Y };

	private DmsChangeListener connectionListener = new ConnectionFinishCallback(this);
	private ServiceConnection sensorConnection = new GameServiceConnection(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.game_control_table);

		backMenuButton = (ImageButton) findViewById(R.id.backMenu);
		backMenuButton.setOnClickListener(new GameCloseClickListener(this));

		remoteButton = (ImageButton) findViewById(R.id.remote);
		remoteButton.setOnClickListener(new GameToRemoteClickListener(this));

		mouseButton = (ImageButton) findViewById(R.id.mouse);
		mouseButton.setOnClickListener(new GameToMouseClickListener(this));

		gameButton = (ImageButton) findViewById(R.id.game);
		gameButton.setFocusable(true);
		gameButton.setFocusableInTouchMode(true);
		gameButton.requestFocus();

		connectionManager = DmsManager.getInstance();

		KeyEventSink keySender = new RemoteControlServiceImpl();
		keySender.setDeviceManager(connectionManager);

		// Handed to the listener while still empty; the loop below fills it.
		ImageButton[] buttons = new ImageButton[gameKeys.length];
		GameKeyTouchListener listener = new GameKeyTouchListener();
		listener.setDeviceManager(connectionManager);
		listener.setButtonViews(buttons);
		listener.setKeySink(keySender);
		listener.setKeyButtons(gameKeys);
		listener.setActivity(this);

		for (int idx = 0; idx < gameKeys.length; idx++) {
			buttons[idx] = ((ImageButton) findViewById(gameKeys[idx].getButtonId()));
			buttons[idx].setOnTouchListener(listener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		connectionManager.removeListener(connectionListener);
		// unbindService throws IllegalArgumentException for a connection that is not bound, so the
		// catch keeps onPause from failing in that case.
		try {
			unbindService(sensorConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		int width;
		int height;

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;
		Logger.log("GameControlActivity", "width x = " + width + ", height y = " + height);
		// Example: a 1080 x 1920 reading gives width < height, so landscape becomes false.
		if (width < height) {
			landscape = false;
		}

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		super.onResume();
		connectionManager.addListener(connectionListener);

		Intent sensorIntent = new Intent(GameControlActivity.this, SensorService.class);
		// BIND_AUTO_CREATE starts SensorService if needed; GameServiceConnection receives the
		// connect and disconnect callbacks.
		bindService(sensorIntent, sensorConnection, BIND_AUTO_CREATE);

	}
}
