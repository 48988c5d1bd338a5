/*
 * Touchpad screen: touches on the mouse touch layout become relative pointer moves sent through a
 * MouseSender bound to the DmsManager singleton, and each event is also fed to a GestureDetector
 * whose listeners receive this activity. Lifting the finger schedules MouseLeftUpTask 30 ms later
 * on the activity's handler. The coordinates and flags are package-visible fields reachable by
 * those helper classes; onResume registers MouseDmsStatusListener and onPause removes it.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bradara.cbox.R;
import com.bradara.cbox.sensor.MouseItem;
import com.bradara.cbox.services.remote.MouseEventSink;
import com.bradara.cbox.services.remote.MouseSender;
import com.bradara.cbox.services.remote.SendException;
import com.bradara.cbox.services.input.model.MouseButtonAction;
import com.bradara.cbox.services.input.model.MouseStatus;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;

public class MouseActivity extends Activity implements View.OnTouchListener {
	private ImageButton backMenuButton;
	private ImageButton remoteButton;
	private ImageButton mouseButton;
	private ImageButton gameButton;

	DmsManager connectionManager;
	/**
	 * lastX and lastY hold the position already reported, advanced only by the whole-pixel amounts
	 * sent.
	 */
	float lastX, lastY, currentX, currentY;
	/**
	 * Initialised in onCreate to false, false and true.
	 */
	boolean leftPressed, touchActive, clickEnabled;

	private LinearLayout touchLayout;
	private GestureDetector gestureDetector = null;

	MouseEventSink mouseSender = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mouse_activity);
		Log.i("MouseActivity", "onCreate ... ");
		leftPressed = false;
		touchActive = false;
		clickEnabled = true;
		connectionManager = DmsManager.getInstance();

		backMenuButton = (ImageButton) findViewById(R.id.backMenu);
		backMenuButton.setOnClickListener(new MouseCloseClickListener(this));

		remoteButton = (ImageButton) findViewById(R.id.remote);
		remoteButton.setOnClickListener(new MouseToRemoteClickListener(this));

		mouseButton = (ImageButton) findViewById(R.id.mouse);
		mouseButton.setFocusable(true);
		mouseButton.setFocusableInTouchMode(true);
		mouseButton.requestFocus();

		gameButton = (ImageButton) findViewById(R.id.game);
		gameButton.setOnClickListener(new MouseToGameClickListener(this));

		gestureDetector = new GestureDetector(this, new MouseGestureListener2(this, (byte) 0));
		gestureDetector.setOnDoubleTapListener(new MouseGestureListener(this));

		touchLayout = (LinearLayout) findViewById(R.id.mouse_touch_layout);
		touchLayout.setOnTouchListener(this);

		mouseSender = new MouseSender();
		mouseSender.setDeviceManager(DmsManager.getInstance());

	}

	/**
	 * Created at construction, so it posts to the main thread's looper.
	 */
	Handler handler = new Handler();

	@Override
	protected void onPause() {
		super.onPause();
		connectionManager.removeListener(connectionListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		connectionManager.addListener(connectionListener);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		boolean ret = false;

		// Only the touch layout is handled; for any other view false is returned and the event is
		// not consumed.
		switch (arg0.getId()) {
		case R.id.mouse_touch_layout:
			Log.i("MouseActivity", "onTouchEvent ... MotionEvent 111");
			// Move events are sent only while touchActive is true; this class itself only sets it
			// false in onCreate.
			if (touchActive) {
				Log.i("MouseActivity", "onTouchEvent ... MotionEvent 222");
				currentX = event.getX();
				currentY = event.getY();
				// The cast truncates toward zero: from lastX 10.0 to currentX 12.7 sends 2, and
				// lastX becomes 12.0, so the 0.7 carries into the next move.
				int x = (int) (currentX - lastX);
				int y = (int) (currentY - lastY);

				// The pointer is moved by the negated finger delta while the left key is held
				try {
					MouseItem ut = new MouseItem(-x, -y, MouseButtonAction.MOUSE_LEFT_KEY_ACTION.getValue(), MouseStatus.MOUSE_STATUS_DOWN.getValue());
					mouseSender.sendMouseEvent(ut);
					// Updated only after a send succeeds; if sendMouseEvent throws, the whole
					// delta is kept and goes out with the next move.
					lastX += x;
					lastY += y;
				} catch (SendException e) {
					e.printStackTrace();
				}

			}

			String log = "onTouchEvent e.getaction = " + event.getAction();

			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Posted rather than run inline, so it executes on the main thread after this
				// event and the gesture detector call below have finished.
				handler.postDelayed(new MouseLeftUpTask(this), 30);
			}

			gestureDetector.onTouchEvent(event);
			// Returning true consumes the down event, so the layout keeps receiving the rest of
			// the gesture.
			ret = true;

			break;
		default:

			break;
		}

		return ret;
	}

	private DmsChangeListener connectionListener = new MouseDmsStatusListener(this);

}
