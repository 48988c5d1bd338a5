/*
 * A RelativeLayout whose height is four thirds of its width, giving a 3:4 upright tile from
 * whatever width the parent allows.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RectangleLayout extends RelativeLayout {

	public RectangleLayout(Context context) {
		super(context);
	}

	public RectangleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RectangleLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(0, widthMeasureSpec);
		int h = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(w, h);
		
		final int childWidthSize = getMeasuredWidth();
		// Dividing before multiplying floors the width to a multiple of 3 first: a width of 100
		// gives 33 * 4 = 132, not 133.
		int len = (childWidthSize) / 3 * 4;
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		final int heightSize  = (MeasureSpec.makeMeasureSpec(len, MeasureSpec.EXACTLY));
		String sizeInfo = " childWidthSize = " + childWidthSize + " childHeightSize = " 
				+ getMeasuredHeight();
		super.onMeasure(widthMeasureSpec , heightSize);
	}
}
