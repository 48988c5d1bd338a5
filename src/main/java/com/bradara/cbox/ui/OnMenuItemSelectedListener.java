package com.bradara.cbox.ui;

import com.bradara.cbox.services.MenuItem2;

/**
 * TAB MENU item处理接口
 *
 */
public interface OnMenuItemSelectedListener {
	
	/**
	 * 处理TabMenuItem
	 * @param menuItem 菜单项
	 * @param position 位置顺序
	 */
	void onMenuItemSelected(MenuItem2 menuItem, int position);

}
