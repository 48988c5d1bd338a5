/*
 * Caches the icon, name and selection icon views of one wifi_item row; WifiListAdapter stores it
 * as the row's tag, so a recycled row is rebound without repeating findViewById. Fields stay null
 * until the setters run.
 */
package com.bradara.cbox.services.loader;

import android.widget.ImageView;

import com.bradara.cbox.ui.view.MarqueeTextView;

public final class ViewHolder {
    private ImageView icon;
    private MarqueeTextView name;
    private ImageView selectIcon;

    final WifiListAdapter adapter;

	public ViewHolder(WifiListAdapter wfa) {
		this.adapter = wfa;
	}

	public final ImageView getIcon() {
		return this.icon;
	}

	public final void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public final void setName(MarqueeTextView name) {
			this.name = name;
	}

	public final MarqueeTextView getName() {
			return this.name;
	}

	public final void setSelectIcon(ImageView selectIcon) {
		this.selectIcon = selectIcon;
	}

	public final ImageView getSelectIcon() {
		return this.selectIcon;
	}

}
