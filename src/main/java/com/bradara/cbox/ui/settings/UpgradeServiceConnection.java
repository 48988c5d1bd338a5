/*
 * Connects the settings fragment to the upgrade service. On binding it stores the service
 * interface in the fragment and registers a progress callback tied to this connection. Any failure
 * in either step is only printed.
 */
package com.bradara.cbox.ui.settings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bradara.cbox.aidl.IUpgradeControlStub;

final class UpgradeServiceConnection implements ServiceConnection
{
    final SettingsFragment settingsFragment;
    
    UpgradeServiceConnection(SettingsFragment fragment)
    {
        this.settingsFragment = fragment;
    }
    
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        try
        {
            this.settingsFragment.upgradeService = IUpgradeControlStub.asInterface(binder);
            // The callback reaches the fragment through this connection, so progress follows
            // whichever fragment created it.
            this.settingsFragment.upgradeService.registerCallback(new UpgradeCallbackImpl(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName name) {}
}
