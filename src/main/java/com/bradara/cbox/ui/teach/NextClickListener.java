/*
 * Drives the two steps of the Wi-Fi setup guide from the next button, using the activity's step
 * field as the state. At step 0 it replaces the intro view with a list of scanned CBOX networks.
 * It also disables the button until a DeviceItemClickListener or PasswordConfirmClickListener
 * success sets step 1. At step 1 it counts the finished setup in preferences and hands over to
 * LoaderActivity.
 */
package com.bradara.cbox.ui.teach;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.bradara.cbox.R;
import com.bradara.cbox.model.wifi.WifiNetwork;
import com.bradara.cbox.services.loader.WifiListAdapter;
import com.bradara.cbox.ui.loader.LoaderActivity;

import java.util.List;

/**
 * 下一步按钮事件监听器
 */
final class NextClickListener implements View.OnClickListener {
    final TeachActivity activity;

    NextClickListener(TeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.step == 0) {
            activity.nextButton.setText(R.string.begin_cbox);
            // Disabled so the guide cannot move on until a connection attempt succeeds and enables
            // the button again.
            activity.nextButton.setEnabled(false);
            activity.openContainer.setVisibility(View.GONE);
            activity.wifiListView.setVisibility(View.VISIBLE);
            List<WifiNetwork> networks = activity.getWifiList();
            // With no matching networks, no adapter is set and only a long toast is shown; step
            // stays 0.
            if (networks != null && networks.size() > 0) {
                WifiListAdapter adapter = new WifiListAdapter(activity, networks);
                activity.wifiListView.setAdapter(adapter);
                DeviceItemClickListener clickListener = new DeviceItemClickListener(this,
                        adapter, networks);
                activity.wifiListView.setOnItemClickListener(clickListener);
            } else {
                Toast.makeText(
                        activity, activity.getString(R.string.no_topway_device),
                        Toast.LENGTH_LONG).show();
            }
        } else if (activity.step == 1) {
            SharedPreferences sp = activity.getSharedPreferences("softinfo",
                    Context.MODE_PRIVATE);
            // The counter starts at 0 when the key is missing, so the first finished setup stores
            // 1.
            int firstUse = sp.getInt("first_use", 0);
            firstUse += 1;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("first_use", firstUse);
            // commit writes synchronously, so the new count is saved before LoaderActivity starts.
            editor.commit();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity,
                    LoaderActivity.class));
            activity.startActivity(intent);
            // Finishing removes the guide from the back stack, so Back from the loader does not
            // return to it.
            activity.finish();
        }
    }
}
