/*
 * Routes taps on the settings screen's views to their actions. The network and device views open
 * LoaderActivity with a wifi_option extra of 1. The transport toggle flips the setting. Taps on
 * the version header feed the fragment's tap counter. The version views show a toast and broadcast
 * an upgrade intent carrying command 2. Every action uses the fragment's activity and helper,
 * which onAttach sets.
 */
package com.bradara.cbox.ui.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.bradara.cbox.R;
import com.bradara.cbox.ui.loader.LoaderActivity;
import com.bradara.cbox.util.ToastUtil;

import org.videolan.vlc.VLCApplication;

final class SettingsClickListener
  implements View.OnClickListener
{
  final SettingsFragment settingsFragment;

  SettingsClickListener(SettingsFragment fragment)
  {
    this.settingsFragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.changeeth:
    case R.id.etharrowhead:
    case R.id.dmsconnect:
    case R.id.devicearrowhead:
    {
      Intent intent = new Intent();
      intent.putExtra("wifi_option", 1);
      intent.setComponent(new ComponentName(this.settingsFragment.activity, LoaderActivity.class));
      this.settingsFragment.activity.startActivity(intent);
      break;
    }
    case R.id.udpset:
    {
      // The helper returns the background drawable for the new state, so the view is redrawn
      // straight from the toggle's result.
      int i = this.settingsFragment.settingManager.toggleUpdateTransport();
      this.settingsFragment.udpSetView.setBackgroundResource(i);
      break;
    }
    case R.id.version_info_head:
      SettingsFragment.countVersionHeadClick(this.settingsFragment);
      break;
    case R.id.versionInfo:
    case R.id.versionarrowhead:
    {
      ToastUtil.showToast(VLCApplication.getAppContext(), R.string.check_version);
      Intent intent = new Intent("com.bradara.upgrade");
      intent.putExtra("com.bradara.upgrade.command", 2);
      this.settingsFragment.activity.sendBroadcast(intent);
      break;
    }
    default:
      break;
    }
  }
}
