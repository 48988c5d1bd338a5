package com.bradara.cbox.ui.mediacenter;

import android.app.Activity;
import android.os.Handler;

import com.bradara.cbox.services.input.ControlListener;
import com.bradara.easycontrol.EasyControlNative;

/**
 * Base of the picture viewer: while it is in front, the box's control events reach its handler,
 * which passes them to CBoxUtils.handleVimeEvent like the other players do.
 */
public class JZGallery extends Activity {

	Handler handler = new GalleryMessageHandler(this);

	private ControlListener controlListener = new DmsStateForwarder(this);

	@Override
	protected void onResume() {
		super.onResume();
		EasyControlNative.getInstance().addControlListener(controlListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EasyControlNative.getInstance().removeControlListener(controlListener);
	}
}
