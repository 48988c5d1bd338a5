/*
 * Handles a tap on a row of the device list. It marks that row in the WifiListAdapter, then asks
 * the LoaderActivity to connect to the entry at the same position in the list it was built with.
 */
package com.bradara.cbox.ui.loader;

import android.view.View;
import android.widget.AdapterView;

import com.bradara.cbox.services.loader.WifiListAdapter;

import java.util.List;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final LoaderActivity activity;
    private final WifiListAdapter adapter;
    private final List devices;

    DeviceItemClickListener(LoaderActivity loaderactivity, WifiListAdapter wifilistadapter, List list) {
        activity = loaderactivity;
        adapter = wifilistadapter;
        devices = list;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The same index i marks the adapter row and picks the entry from devices, so devices must
        // be in the same order as the adapter's rows.
        adapter.setSelectedIndex(i);
        activity.connectToListItem(devices, i);
    }
}
