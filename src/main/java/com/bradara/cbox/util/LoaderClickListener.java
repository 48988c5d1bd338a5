/*
 * Dialog button handler that restarts at LoaderActivity and closes the current activity.
 */
package com.bradara.cbox.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.bradara.cbox.ui.loader.LoaderActivity;

final class LoaderClickListener implements DialogInterface.OnClickListener {

    LoaderClickListener(Activity activity){
        this.activity = activity;
    }

    private final Activity activity;

    @Override
    public void onClick(DialogInterface dialog, int which){
        Intent i = new Intent();
        // The extra key and the value 2 are what LoaderActivity receives.
        i.putExtra("wifi_option", 2);
        i.setComponent(new ComponentName(activity, LoaderActivity.class));
        activity.startActivity(i);
        // Finishing after startActivity removes the current activity from the back stack.
        activity.finish();
    }

}
