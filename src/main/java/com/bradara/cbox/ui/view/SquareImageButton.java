/*
 * An ImageButton measured as a square whose side is the width from the parent; the height the
 * parent offers does not affect the result.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SquareImageButton extends ImageButton {

	public SquareImageButton(Context context) {
		super(context);
	}

	public SquareImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareImageButton(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a zero minimum, an UNSPECIFIED width spec yields 0, so the button measures 0 by 0
		// in such a parent.
		int w = getDefaultSize(0, widthMeasureSpec);
		int h = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(w, h);
		
		final int childWidthSize = getMeasuredWidth();
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		final int heightSize  = (MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY));
		String sizeInfo = " childWidthSize = " + childWidthSize + " childHeightSize = " 
				+ getMeasuredHeight();
		super.onMeasure(widthMeasureSpec , heightSize);
	}
}
