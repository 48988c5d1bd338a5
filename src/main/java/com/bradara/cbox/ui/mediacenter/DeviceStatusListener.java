/*
 * Reacts to DMS device changes for MediaCenterFragment. It logs each change and swaps the connect
 * button's background to match whether the fragment's DmsManager still sees a device.
 */
package com.bradara.cbox.ui.mediacenter;

import com.bradara.cbox.R;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.Logger;

final class DeviceStatusListener implements DmsChangeListener {
    final MediaCenterFragment fragment;


    DeviceStatusListener(MediaCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the focused background while a DMS device is present, and the plain one when none is.
     */
    @Override
    public final void onDmsChanged() {
        Logger.log("MediaFragment", " onDmsDeviceConnectStatusChanged...... ");
        // With no connect button, the short-circuit skips hasDmsDevice and the else-if is false
        // too, so nothing is queried or drawn.
        if (this.fragment.connectButton != null && this.fragment.dmsManager.hasDmsDevice()) {
            this.fragment.connectButton.setBackgroundResource(R.drawable.connect_focus);
        } else if (this.fragment.connectButton != null) {
            this.fragment.connectButton.setBackgroundResource(R.drawable.connect);
        }
    }
}
