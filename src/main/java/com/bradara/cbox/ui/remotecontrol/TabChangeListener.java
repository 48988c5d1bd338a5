/*
 * Maps TabHost tab tags to panel indexes on RemoteControlActivity: "remote" selects 0, "mouse"
 * selects 1 and "game" selects 2.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.util.Log;
import android.widget.TabHost;

/**
 * Tab切换事件监听器
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    final RemoteControlActivity activity;
    
    TabChangeListener(RemoteControlActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onTabChanged(String tabId) {
        Log.i("RemoteControlActivity", tabId);
        // Any other tag only logs and leaves the selection as it is. A null tabId would throw
        // here, since equals is called on it.
        if (tabId.equals("remote")) {// 切换到遥控器面板
            this.activity.selectTab(0);
        } else if (tabId.equals("mouse")) {// 切换到鼠标面板
            this.activity.selectTab(1);
        } else if (tabId.equals("game")) {// 切换到游戏手柄面板
            this.activity.selectTab(2);
        }
    }
}
