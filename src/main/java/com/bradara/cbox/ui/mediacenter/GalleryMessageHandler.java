/*
 * Handles gallery messages and acts only on code 22, taking the DeviceEvent that DmsStateForwarder
 * stored under "dms_state" and passing it with the gallery to CBoxUtils.handleVimeEvent; every
 * other code is ignored.
 */
package com.bradara.cbox.ui.mediacenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.util.CBoxUtils;

final class GalleryMessageHandler extends Handler {

	final JZGallery gallery;

	GalleryMessageHandler(JZGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			return;
		case 22:
			Bundle data = message.getData();
			DeviceEvent event = (DeviceEvent) data
					.getSerializable("dms_state");
			CBoxUtils.handleVimeEvent(gallery, event);
			break;
		}
	}
}
