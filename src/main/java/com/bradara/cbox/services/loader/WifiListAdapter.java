/*
 * Binds a list of WifiNetwork entries to rows inflated from wifi_item, reusing recycled rows
 * through a ViewHolder kept in the view tag. Each row shows the SSID, one of two icons chosen from
 * the scan capabilities, and a selection mark on the single row whose position equals
 * selectedIndex.
 */
package com.bradara.cbox.services.loader;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.wifi.WifiNetwork;
import com.bradara.cbox.ui.view.MarqueeTextView;

import java.util.List;

public final class WifiListAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;
    private LayoutInflater inflater = null;
    /**
     * -1 matches no position, so no row is marked until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public WifiListAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
    
        this.inflater = LayoutInflater.from(this.context);
    }

	/**
	 * Only stores the index; rows change when they are next bound.
	 */
	public final void setSelectedIndex(final int index) {
		this.selectedIndex = index;
	}

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position itself, boxed, not the list entry.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(final int index, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder(WifiListAdapter.this);
            view = this.inflater.inflate(R.layout.wifi_item, null);
            holder.setIcon((ImageView) view.findViewById(R.id.wifiicon));
            holder.setName((MarqueeTextView) view.findViewById(R.id.wifiname));
            holder.setSelectIcon((ImageView) view.findViewById(R.id.wifiselect));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set on every bind because a recycled row keeps its previous visibility; INVISIBLE keeps
        // the icon's space in the layout.
        if (this.selectedIndex == index) {
            holder.getSelectIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectIcon().setVisibility(View.INVISIBLE);
        }

        WifiNetwork wifiNet = (WifiNetwork) this.items.get(index);
        if (wifiNet != null) {
        	ScanResult result = wifiNet.getScanResult();
        	if (result != null) {
	            // A network counts as open only when its capabilities name none of WEP, PSK or
	            // EAP; "[WPA2-PSK-CCMP][ESS]" contains PSK and so gets wifi_pek.
	            if (!result.capabilities.contains("WEP") && !result.capabilities.contains("PSK") && !result.capabilities.contains("EAP")) {
	            	holder.getIcon().setImageResource(R.drawable.wifi);
	            } else {
	            	holder.getIcon().setImageResource(R.drawable.wifi_pek);
	            }
	            holder.getName().setText(result.SSID);
	            holder.getSelectIcon().setImageResource(R.drawable.wifi);
        	}
        }
        return view;
    }
}
