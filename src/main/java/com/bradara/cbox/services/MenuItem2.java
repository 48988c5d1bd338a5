/*
 * Six tab menu entries, each linking a view id to its icon drawable and title string. findByMenuId
 * maps a clicked id back to its entry.
 */
package com.bradara.cbox.services;

import com.bradara.cbox.R;

public enum MenuItem2 {
    MIRROR_MENU(R.id.tab_menu_mirror, R.drawable.tab_menu_mirror_icon, R.string.tab_menu_mirror),

    IR_MENU(R.id.tab_menu_remote_control, R.drawable.tab_menu_remote_control_icon, R.string.tab_menu_remote_control),

    LIVE_MENU(R.id.tab_menu_livetv, R.drawable.tab_menu_live_icon, R.string.tab_menu_livetv),

    MEDIA_MENU(R.id.tab_menu_media_share, R.drawable.tab_menu_media_icon, R.string.tab_menu_media_share),

    SEARCH_MENU(R.id.tab_menu_search, R.drawable.tab_menu_search_icon, R.string.tab_menu_search),
    
    SETTING_MENU(R.id.tab_menu_setting, R.drawable.tab_menu_setting_icon, R.string.tab_menu_setting)
    ;

    /**
     * These are set only in the constructor and read through the getters.
     */
    private int menuId;
    private int iconRes;
    private int titleRes;

    private MenuItem2(int menuId, int iconRes, int titleRes) {
        this.menuId = menuId;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getMenuId() {
        return menuId;
    }

    /**
     * Scans the entries in declaration order and returns the first one whose id matches. It
     * returns null when no entry matches, so callers must check for null.
     */
    public static MenuItem2 findByMenuId(int menuId) {
        for (MenuItem2 item : MenuItem2.values()) {
            if (item.getMenuId() == menuId)
                return item;
        }

        return null;
    }

    /**
     * @return the iconRes
     */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * @return the titleRes
     */
    public int getTitleRes() {
        return titleRes;
    }
}
