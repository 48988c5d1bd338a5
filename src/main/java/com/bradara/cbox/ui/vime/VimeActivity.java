/*
 * Hosts one text field that mirrors an input session: typed text goes out as small XML events
 * through the bound IIMEControl service, and "vime_action" broadcasts come in to change the field.
 * onCreate wires the listeners and binds the service, whose connection sends "open". onResume
 * registers the broadcast receiver and the EasyControlNative listener. onPause sends "stop",
 * removes both and then sends "close". The helper classes in this package reach back into the
 * package-private fields here.
 */
package com.bradara.cbox.ui.vime;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.bradara.cbox.R;
import com.bradara.cbox.aidl.IIMEControl;
import com.bradara.cbox.sensor.EventMessage;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.services.vime.VimeNetService;
import com.bradara.easycontrol.EasyControlNative;

import java.util.Calendar;

public final class VimeActivity extends Activity
{
	static final String TAG = "VimeActivity";
	private EventMessage vimeEvent;
	/**
	 * accepted is true while a received "edit" is being written into the field, so the text
	 * watcher does not report it back.
	 */
	boolean accepted;
	/**
	 * started is set by the text watcher on the first local change so that "start" goes out once;
	 * onResume and onPause clear it.
	 */
	boolean started;
	private BroadcastReceiver receiver = new VimeActionReceiver(this);
	private boolean receiverRegistered = false;
	Calendar lastKeyCalendar = null;
	/**
	 * lastKeyTime holds the milliseconds of the last "delete" sent from an empty field; the key
	 * listener skips deletes that come within 100 ms of it.
	 */
	long lastKeyTime = 0;
	EditText inputText;
	private Button submitButton;
	IIMEControl service;
	private ServiceConnection serviceConnection = new VimeServiceConnection(this);
	private ControlListener eventCallback = new VimeEventListener(this);

	/**
	 * Example: buildEventXml("edit", "ab") returns <event><input name="ime" type="IME"
	 * style="edit"><data>ab</data></input></event>. Neither argument is escaped here, so callers
	 * pass content that is already encoded.
	 */
	static String buildEventXml(String type, String content) {
		String head = "<input name=\"ime\" type=\"IME\" style=\"" + type + "\">";
		String style = "<data>" + content + "</data>";
		return "<event>" + head + style + "</input></event>";
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vime_layout);
		Log.i(TAG, "onCreate");
		this.started = false;
		this.accepted = false;
		try
		{
			Intent intent = getIntent();
			if (intent != null) {
				this.vimeEvent = ((EventMessage)intent.getSerializableExtra("vime_event"));
			}
			this.inputText = ((EditText)findViewById(R.id.vimetext));
			this.submitButton = ((Button)findViewById(R.id.submit));

			// The initial text is set before the text watcher is attached below, so it is not sent
			// out as an edit.
			if (this.vimeEvent != null) {
				this.inputText.setText(this.vimeEvent.getData());
			}
			this.lastKeyCalendar = Calendar.getInstance();
			this.lastKeyTime = this.lastKeyCalendar.getTime().getTime();
			this.inputText.setOnKeyListener(new VimeKeyListener(this));
			this.inputText.addTextChangedListener(new VimeTextWatcher(this));
			this.submitButton.setOnClickListener(new VimeClickListener(this));
			
			Intent serviceIntent = new Intent(this, VimeNetService.class);
			serviceIntent.setAction("com.bradara.cbox.service.vimeservice");
			// Flag 1 is BIND_AUTO_CREATE. service stays null until VimeServiceConnection runs, so
			// service calls made earlier throw and are caught; onPause skips its sends instead.
			bindService(serviceIntent, this.serviceConnection, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		// Unbinding is the last step; the "close" event has already been sent from onPause, which
		// runs before onDestroy.
		unbindService(this.serviceConnection);
	}

	@Override
	protected final void onPause() {
		super.onPause();
		Log.i(TAG, "onPause");
		try
		{
			this.started = false;
			Log.i(TAG, "send stop");
			// "stop" is sent before the receiver and the control listener are removed, and "close"
			// is sent after.
			String info = buildEventXml("stop", "");
			if (this.service != null)
				this.service.setInputMethod(info);
			if ((this.receiverRegistered) && (this.receiver != null))
			{
				unregisterReceiver(this.receiver);
				this.receiverRegistered = false;
			}
			EasyControlNative.getInstance().removeControlListener(this.eventCallback);
			Log.i(TAG, "send close");
			String info2 = buildEventXml("close", "");
			if (this.service != null)
				this.service.setInputMethod(info2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		this.started = false;
		try {
			EasyControlNative.getInstance().addControlListener(this.eventCallback);
			IntentFilter filter = new IntentFilter();
			filter.addAction("vime_action");
			// drop a registration left over from a failed onPause before registering again
			if ((this.receiverRegistered) && (this.receiver != null)) {
				unregisterReceiver(this.receiver);
			}
			registerReceiver(this.receiver, filter);
			this.receiverRegistered = true;
		} catch (Exception e) {
			Log.i(TAG, "onResume open ..." + e.toString());
			e.printStackTrace();
		}
	}
}
