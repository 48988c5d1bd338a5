/*
 * Passes each DeviceEvent from EasyControlNative to CBoxUtils.handleVimeEvent along with the
 * activity; VimeActivity adds this listener in onResume and removes it in onPause.
 */
package com.bradara.cbox.ui.vime;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.util.CBoxUtils;

final class VimeEventListener implements ControlListener
{
    final VimeActivity activity;

    VimeEventListener(VimeActivity activity)
    {
        this.activity = activity;
    }
	@Override
	public final void onEvent(DeviceEvent event)
	{
		CBoxUtils.handleVimeEvent(this.activity, event);
	}
}
