/*
 * Runs progress and version-check messages for the settings fragment on the handler's thread.
 * Message 1 carries current and total download sizes in a bundle. The handler shows the progress
 * views the first time a nonzero total arrives, then sets the bar and a percent label. Message 10
 * shows a toast.
 */
package com.bradara.cbox.ui.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.ToastUtil;

final class SettingsHandler extends Handler
{
  final SettingsFragment settingsFragment;

  SettingsHandler(SettingsFragment fragment)
  {
    this.settingsFragment = fragment;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1:
      try
      {
        Bundle data = message.getData();
        int k = data.getInt("download_current_size");
        int i = data.getInt("download_total_size");
        // A zero total, including a missing key, is ignored, which also keeps the percent below
        // from dividing by zero.
        if (i != 0)
        {
          // 8 is the value of View.GONE, so the views are made visible only on the first update
          // after being hidden.
          if (this.settingsFragment.downloadPercentView.getVisibility() == 8)
          {
            this.settingsFragment.downloadPercentView.setVisibility(View.VISIBLE);
            this.settingsFragment.downloadProgress.setVisibility(View.VISIBLE);
          }
          this.settingsFragment.downloadProgress.setProgress(k);
          this.settingsFragment.downloadProgress.setMax(i);
          // The long multiply keeps large sizes from overflowing; 512 of 2048 gives 51200 / 2048 =
          // 25%.
          int percent = (int) (k * 100L / i);
          this.settingsFragment.downloadPercentView.setText(percent + "%");
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;
    case 10:
      Logger.debug("SettingsFragment", " CBoxUtils.VERSION_CHECK_FINISH ...");
      ToastUtil.showToast(this.settingsFragment.getActivity(), R.string.upgradeequels);
      break;
    default:
      break;
    }
  }
}
