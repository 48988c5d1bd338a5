/*
 * Dialog button handler that opens the system Wi-Fi settings screen through
 * CBoxUtils.openWifiSettings.
 */
package com.bradara.cbox.util;

import android.app.Activity;
import android.content.DialogInterface;

final class WifiSettingsClickListener implements DialogInterface.OnClickListener {

    WifiSettingsClickListener(Activity activity){
        this.activity = activity;
    }

    private final Activity activity;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is not dismissed here; the standard AlertDialog button handling closes it.
        CBoxUtils.openWifiSettings(activity);
    }

}
