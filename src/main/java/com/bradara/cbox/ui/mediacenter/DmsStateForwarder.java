/*
 * Turns device events from the control listener into gallery handler messages: each event goes
 * into a Bundle under "dms_state" and is sent as message 22, which GalleryMessageHandler unpacks
 * with the same key.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;

final class DmsStateForwarder implements ControlListener {

	final JZGallery gallery;

	DmsStateForwarder(JZGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onEvent(DeviceEvent event) {
		Log.i("JZGallery", " dmsstate change... ");
		Message message = new Message();
		message.what = 22;
		Bundle bundle = new Bundle();
		bundle.putSerializable("dms_state", event);
		message.setData(bundle);
		gallery.handler.sendMessage(message);
	}
}
