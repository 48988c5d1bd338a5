/*
 * Listens for the upgrade broadcast while the settings fragment is resumed. Command 1 repackages
 * the download sizes into a message 1 for the fragment's handler. Command 10 hides the progress
 * views. Other commands, or an intent without a command, do nothing.
 */
package com.bradara.cbox.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class UpgradeReceiver extends BroadcastReceiver
{
    final SettingsFragment settingsFragment;
    
    UpgradeReceiver(SettingsFragment fragment)
    {
        this.settingsFragment = fragment;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("com.bradara.upgrade")) {
            // A missing command reads as 0 and falls through to the default branch.
            switch (intent.getIntExtra("com.bradara.upgrade.command", 0))
            {
            case 1: 
                // Missing sizes default to 0, so the handler ignores a message without a total.
                int i = intent.getIntExtra("download_current_size", 0);
                int j = intent.getIntExtra("download_total_size", 0);
                Message message = new Message();
                Bundle localBundle = new Bundle();
                localBundle.putInt("download_current_size", i);
                localBundle.putInt("download_total_size", j);
                message.setData(localBundle);
                message.what = 1;
                this.settingsFragment.handler.sendMessage(message);
                break;
            case 10: 
                // The progress views are hidden directly here rather than through the handler, so
                // the next nonzero progress shows them again.
                this.settingsFragment.downloadPercentView.setVisibility(View.GONE);
                this.settingsFragment.downloadProgress.setVisibility(View.GONE);
                break;
            default: 
                break;
            }
        }
    }
}
