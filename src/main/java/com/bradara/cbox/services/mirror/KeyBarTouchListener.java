/*
 * Turns touches on the home, menu and back buttons into key events sent through the mirror
 * control: a press sends KEY_DOWN and a release sends KEY_UP for that button's key code.
 */
package com.bradara.cbox.services.mirror;

import android.view.MotionEvent;
import android.view.View;

import com.bradara.cbox.sensor.KeyMapping;
import com.bradara.cbox.sensor.RemoteControlItem;
import com.bradara.cbox.services.input.model.KeyAction;

final class KeyBarTouchListener implements View.OnTouchListener {
	final KeyBarController owner;
	/**
	 * A single item is reused for every event and cleared after each send, so each message carries
	 * exactly one mapping.
	 */
	private RemoteControlItem keyEventSink = null;

	KeyBarTouchListener(KeyBarController controller) {
		this.owner = controller;
		this.keyEventSink = new RemoteControlItem();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		for (KeyButton keyButton : this.owner.keyButtons) {
			if (v.getId() == keyButton.getButtonId()) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					KeyMapping kd = new KeyMapping(keyButton.getKeyCode(),
							KeyAction.KEY_DOWN);
					keyEventSink.addMapping(kd);
					if (this.owner.control != null) {
						this.owner.control.sendSensorItem(keyEventSink);
					}
					keyEventSink.clearMappings();
					break;
				case MotionEvent.ACTION_UP:
					KeyMapping ku = new KeyMapping(keyButton.getKeyCode(),
							KeyAction.KEY_UP);
					keyEventSink.addMapping(ku);
					if (this.owner.control != null) {
						this.owner.control.sendSensorItem(keyEventSink);
					}
					keyEventSink.clearMappings();
					break;
				}
			}
		}
		// Returning false lets the button still handle the touch itself; move and cancel events
		// send nothing.
		return false;
	}
}
