/*
 * Builds the square on the larger side, so in one direction it can extend beyond what the parent
 * offered. Both specs are set to EXACTLY that size before RelativeLayout measures the children.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Same as {@link android.widget.RelativeLayout} but will maintain a square aspect ratio using the larger of its measured width and height
 */
public class SquareMediaLayout extends RelativeLayout {
    public SquareMediaLayout(Context context) {
        super(context);
    }

    public SquareMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SquareMediaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = getDefaultSize(0, widthMeasureSpec);
        final int h = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(w, h);
        final int childWidthSize = getMeasuredWidth();
        final int childHeightSize = getMeasuredHeight();
        
        // For example, 720 by 400 gives 720 by 720, which exceeds the height offered. If one
        // dimension is UNSPECIFIED (0), the other still sets the side.
        final int len = (childWidthSize > childHeightSize) ? childWidthSize : childHeightSize;

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(len, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;

        String sizeInfo = " childWidthSize = " + childWidthSize + " childHeightSize = " + childHeightSize;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
