/*
 * A title strip of six text tabs inflated from activity_main_title. Each constructor creates the
 * shared click listener before initViews, because initViews attaches it to every tab. The tabs sit
 * in a fixed array whose order is the tab order. MainTitleClickListener reads that array and uses
 * setTitleStyle to highlight the clicked tab and dim the others.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradara.cbox.R;

public class MainActivityTitleLayout extends LinearLayout {
    /**
     * Filled by initViews in fixed order. An id missing from the layout leaves a null slot, and
     * the loop in initViews then throws when it sets the listener.
     */
    TextView[] titleViews = new TextView[6];
    MainTitleCallback titleListener;
    private OnClickListener clickListener;

    public MainActivityTitleLayout(Context context) {
        super(context);
        clickListener = new MainTitleClickListener(this);
        initViews(context);
    }

    public MainActivityTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickListener = new MainTitleClickListener(this);
        initViews(context);
    }

    public MainActivityTitleLayout(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clickListener = new MainTitleClickListener(this);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_main_title, this, true);

        titleViews[0] = (TextView) findViewById(R.id.title_mirror);
        titleViews[1] = (TextView) findViewById(R.id.title_live_tv);
        titleViews[2] = (TextView) findViewById(R.id.title_media);
        titleViews[3] = (TextView) findViewById(R.id.title_remote_control);
        titleViews[4] = (TextView) findViewById(R.id.title_search);
        titleViews[5] = (TextView) findViewById(R.id.title_settings);
        
        for (TextView tv : titleViews) {
            tv.setOnClickListener(clickListener);
        }
    }

    /**
     * setTextSize takes the size in scaled pixels; a null view is ignored.
     */
    final void setTitleStyle(TextView tv, int size, int colorId) {
        if (tv != null) {
            tv.setTextSize(size);
            tv.setTextColor(this.getResources().getColor(colorId));
        }
    }
}
