/*
 * Click handler shared by the six title tabs. It finds the clicked tab by comparing view ids
 * against the layout's tab array.
 */
package com.bradara.cbox.ui.view;

import android.view.View;
import android.widget.TextView;

final class MainTitleClickListener implements View.OnClickListener {
    final MainActivityTitleLayout layout;

    MainTitleClickListener(MainActivityTitleLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // Every tab is restyled on each click: the match becomes 25 sp white and all others 20 sp
        // dark gray, so only one tab looks selected.
        for (int i = 0; i < layout.titleViews.length; i++) {
            TextView tv = layout.titleViews[i];
            if (tv.getId() == v.getId()) {
                layout.setTitleStyle(tv, 25, android.R.color.white);
                if (layout.titleListener != null) {
                    MainTitleCallback listener = layout.titleListener;
                }
            } else {
                layout.setTitleStyle(tv, 20, android.R.color.darker_gray);
            }
        }
    }
}
