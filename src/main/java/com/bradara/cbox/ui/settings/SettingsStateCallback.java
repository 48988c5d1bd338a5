/*
 * Refreshes the settings fragment's network and device labels whenever the device manager reports
 * a change. The device name comes from the current device's friendly name with its port removed.
 * If no device is reported, or the device is null, the label falls back to the unconnected text.
 */
package com.bradara.cbox.ui.settings;

import com.selnelor.dlna.model.DlnaEvent;
import com.bradara.cbox.R;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.DmsChangeListener;

final class SettingsStateCallback
  implements DmsChangeListener
{
  final SettingsFragment settingsFragment;

  SettingsStateCallback(SettingsFragment fragment)
  {
    this.settingsFragment = fragment;
  }

  @Override
  public final void onDmsChanged()
  {
    this.settingsFragment.changeEthView.setText(this.settingsFragment.settingManager.getNetworkName());
    // Both the flag and the device object are checked; either one missing leads to the unconnected
    // text.
    if (this.settingsFragment.dlnaManager.hasDmsDevice()) {
      DlnaEvent device = this.settingsFragment.dlnaManager.getDmsDevice();
      if (device != null) {
        String str = CBoxUtils.stripPort(device.getFriendlyName());
        this.settingsFragment.dmsConnectView.setText(str);
      } else {
        this.settingsFragment.dmsConnectView.setText(R.string.deviceunconnect);
      }
    }
    else
    {
      this.settingsFragment.dmsConnectView.setText(R.string.deviceunconnect);
    }
  }
}
