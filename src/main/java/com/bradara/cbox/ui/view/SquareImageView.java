/*
 * An ImageView measured as a square whose side is the width the parent grants; the height spec is
 * read, but its result is replaced.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(0, widthMeasureSpec);
		int h = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(w, h);
		
		final int childWidthSize = getMeasuredWidth();
		// Both specs are EXACTLY the same size, so sizing from the drawable cannot change the
		// outcome; for example, a width of 300 px gives 300 by 300.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		final int heightSize  = (MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY));
		String sizeInfo = " childWidthSize = " + childWidthSize + " childHeightSize = " + getMeasuredHeight();
		super.onMeasure(widthMeasureSpec , heightSize);
	}
}
