/*
 * Receives download progress from the bound upgrade service and passes it to the settings
 * fragment's handler as message 1. It uses the same bundle keys that the handler reads and that
 * the broadcast receiver also sends.
 */
package com.bradara.cbox.ui.settings;

import android.os.Bundle;
import android.os.Message;

import com.bradara.cbox.aidl.IUpgradeCallbackStub;

final class UpgradeCallbackImpl extends IUpgradeCallbackStub
{
    final UpgradeServiceConnection connection;
    
    UpgradeCallbackImpl(UpgradeServiceConnection connection)
    {
        this.connection = connection;
    }
    
    @Override
    public final void onProgress(int progress, int total)
    {
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putInt("download_current_size", progress);
        localBundle.putInt("download_total_size", total);
        localMessage.setData(localBundle);
        localMessage.what = 1;
        // Posting through the handler moves the view updates off the binder thread and onto the
        // thread that owns the handler.
        this.connection.settingsFragment.handler.sendMessage(localMessage);
    }
}
