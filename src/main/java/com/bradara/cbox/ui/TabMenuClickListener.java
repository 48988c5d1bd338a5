/*
 * Shared click handler for every item view in TabMenuPopup.
 */
package com.bradara.cbox.ui;

import android.view.View;

import com.bradara.cbox.services.MenuItem2;

/**
 * Tab Menu item监听
 *
 */
final class TabMenuClickListener implements View.OnClickListener {
	
	final TabMenuPopup popup;
	
	TabMenuClickListener(TabMenuPopup popup) {
		this.popup = popup;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// The popup closes on any click, even when the id matches no MenuItem2 or no listener is
		// set, in which case nothing else happens.
		popup.dismiss();
		int id = v.getId();
		// The item is found from the clicked view's id, and its enum ordinal is passed on as the
		// position.
		MenuItem2 menu = MenuItem2.findByMenuId(id);
        if (popup.menuListener != null && menu != null)
            popup.menuListener.onMenuItemSelected(menu, menu.ordinal());
	}

}
