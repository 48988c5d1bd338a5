/*
 * A RelativeLayout that takes the smaller of the width and height its parent offers, then measures
 * itself and its children as a square of that side.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = getDefaultSize(0, widthMeasureSpec);
        final int h = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(w, h);
        final int childWidthSize = getMeasuredWidth();
        final int childHeightSize = getMeasuredHeight();
        // For example, 720 wide by 400 high gives a 400 by 400 square. An UNSPECIFIED dimension
        // reads as 0 and so gives a 0 by 0 square.
        final int len = (childWidthSize < childHeightSize) ? childWidthSize : childHeightSize;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(len, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        String sizeInfo = " childWidthSize = " + childWidthSize + " childHeightSize = " + childHeightSize;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
