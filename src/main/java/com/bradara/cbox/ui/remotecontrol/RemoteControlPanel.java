/*
 * Builds the remote-control keypad view and wires every key button to one shared touch listener.
 * createView inflates remotecontrol_main and creates a RemoteControlServiceImpl as the key sink,
 * bound to the DMS manager singleton. It then gives the listener the manager, the sink, the key
 * list, the button array and the activity. The same buttons and listener go to a
 * DrawerKeyController, which serves as both the open and the close listener of the sliding drawer.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;

import com.bradara.cbox.R;
import com.bradara.cbox.services.remote.DrawerKeyController;
import com.bradara.cbox.services.remote.KeyEventSink;
import com.bradara.cbox.services.remote.RemoteControlServiceImpl;
import com.bradara.cbox.services.remote.RemoteKey;
import com.bradara.cbox.services.remote.RemoteKeyTouchListener;
import com.bradara.cbox.util.DmsManager;

/**
 * 遥控控制
 */
public final class RemoteControlPanel {

	/**
	 * Order matters: index n of this array pairs with buttons[n], and each key supplies its own
	 * view id through getButtonId.
	 */
	private static final RemoteKey[] keys = { RemoteKey.KEY_UP,
			RemoteKey.KEY_LEFT, RemoteKey.KEY_OK, RemoteKey.KEY_RIGHT,
			RemoteKey.KEY_DOWN, RemoteKey.KEY_MENU, RemoteKey.KEY_PORTAL,
			RemoteKey.KEY_BACK, RemoteKey.KEY_PLAY, RemoteKey.KEY_RWD,
			RemoteKey.KEY_FWD, RemoteKey.KEY_VOL_UP, RemoteKey.KEY_VOL_DOWN,
			RemoteKey.KEY_1, RemoteKey.KEY_2, RemoteKey.KEY_3, RemoteKey.KEY_4,
			RemoteKey.KEY_5, RemoteKey.KEY_6, RemoteKey.KEY_7,
			RemoteKey.KEY_8, RemoteKey.KEY_9, RemoteKey.KEY_STAR,
			RemoteKey.KEY_0, RemoteKey.KEY_POUND, RemoteKey.KEY_POWER };

	private Activity activity;

	private DmsManager connectionManager = null;

	private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(RemoteControlServiceImpl.class);
	
	public RemoteControlPanel(Activity activity) {
		this.activity = activity;
		connectionManager = DmsManager.getInstance();
	}

	public final View createView(){
		final View view = activity.getLayoutInflater().
				                   inflate(R.layout.remotecontrol_main, null, false);
		
		KeyEventSink keyEventSink = new RemoteControlServiceImpl();
		activity.getSystemService(Context.TELEPHONY_SERVICE);
		
	    keyEventSink.isConnected();
		keyEventSink.setDeviceManager(connectionManager);
		ImageButton[] buttons = new ImageButton[keys.length];
		
		RemoteKeyTouchListener touchListener = new RemoteKeyTouchListener();
		
		touchListener.setDeviceManager(connectionManager);
		// The array is still all null when passed here; the loop below fills it.
		touchListener.setButtons(buttons);
		touchListener.setKeySink(keyEventSink);
		touchListener.setKeys(keys);
		touchListener.setActivity(activity);
		
		
		for (int n = 0; n < keys.length; n++) {
			buttons[n] = (ImageButton) view
					.findViewById(keys[n].getButtonId());
			// Every key's button id must exist in remotecontrol_main, or this call throws
			// NullPointerException.
			buttons[n].setOnTouchListener(touchListener);
		}

		DrawerKeyController drawerCon = new DrawerKeyController();

		drawerCon.setLayout((android.widget.LinearLayout) view.findViewById(R.id.remotecontrolcontainer));
		drawerCon.setHandle((ImageButton) view.findViewById(R.id.handle));
		drawerCon.setTouchListener(touchListener);
		drawerCon.setButtons(buttons);
		SlidingDrawer sd = (SlidingDrawer) view.findViewById(R.id.sliding);
		// One controller object receives both drawer events, so open and close handling share its
		// layout, handle, buttons and listener.
		sd.setOnDrawerOpenListener(drawerCon);
		sd.setOnDrawerCloseListener(drawerCon);
		
		return view;
	}
}
