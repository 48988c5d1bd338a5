/*
 * Reuses the horizontal ProgressBar drawing by swapping width and height in measuring and
 * resizing, then rotating the canvas when drawing.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A custom ProgressBar, which displays itself vertical.
 */
public final class VerticalProgressBar extends ProgressBar
{

    public VerticalProgressBar(final Context context)
    {
        super(context);
    }

    public VerticalProgressBar(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public VerticalProgressBar(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected final synchronized void onDraw(final Canvas c)
    {
        // Rotating by -90 degrees and then translating by minus the height maps the bar's start to
        // the bottom edge and its end to the top, keeping the content in view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected final synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // Measures with the specs swapped, then swaps the result back, so the superclass works out
        // a horizontal bar whose length is the offered height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        // Passes the new size swapped so the superclass lays out its drawables for a horizontal
        // bar.
        super.onSizeChanged(h, w, oldw, oldh);
    }
}
