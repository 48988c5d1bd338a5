/*
 * A RelativeLayout whose height follows its width at a ratio of 2.6 to 4, so each tile keeps the
 * same shape whatever width the parent grants.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChannelIconRectangleLayout extends RelativeLayout {

	public ChannelIconRectangleLayout(Context context) {
		super(context);
	}

	public ChannelIconRectangleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ChannelIconRectangleLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a zero minimum, getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0
		// for UNSPECIFIED, so an unbounded parent yields a zero width.
		int w = getDefaultSize(0, widthMeasureSpec);
		int h = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(w, h);
		
		final int childWidthSize = getMeasuredWidth();
		// Width times 0.65, truncated: a width of 400 px gives a height of 260 px.
		int len = (int)(childWidthSize * 2.6 / 4);
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		final int heightSize  = (MeasureSpec.makeMeasureSpec(len, MeasureSpec.EXACTLY));
		String sizeInfo = " childWidthSize = " + childWidthSize + " childHeightSize = " 
				+ getMeasuredHeight();
		super.onMeasure(widthMeasureSpec , heightSize);
	}
}
