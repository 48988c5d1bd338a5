/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * eh: the video time bar, a plain View: a track with the played part, the time and the duration,
 * dragged with a finger to seek (reported to its ei).
 */
package com.android.gallery3d.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.android.gallery3d.e.d;

/**
 * Draws a grey track between 60 dp side margins, fills the played share in orange, and writes the
 * time and the duration in white at the two ends. A finger press, drag or lift maps its x across
 * the track to a time between 0 and the duration, redraws, and reports the start, move or end to
 * the listener. While the finger is down, a(int, int) keeps the dragged time. When the duration is
 * 0 or less, touches are refused.
 */
public class eh extends View {
    private final ei listener;
    private final Paint trackPaint = new Paint();
    private final Paint playedPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int time;
    private int duration;
    private boolean scrubbing;

    public eh(Context context, ei listener) {
        super(context);
        this.listener = listener;
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.GRAY);
        playedPaint.setColor(Color.rgb(0xFF, 0xBA, 0x6F));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
    }

    /** Time and duration in ms; the time stays where the finger is while scrubbing. */
    public void a(int time, int duration) {
        if (!scrubbing)
            this.time = time;
        this.duration = duration;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float margin = 60 * density;
        float left = margin, right = Math.max(left, getWidth() - margin);
        float y = getHeight() / 2f, half = 2 * density;
        canvas.drawRect(left, y - half, right, y + half, trackPaint);
        if (duration > 0)
            canvas.drawRect(left, y - half, left + (right - left) * time / duration, y + half, playedPaint);
        float textY = y + textPaint.getTextSize() / 3;
        canvas.drawText(d.a(getContext(), time / 1000), 4 * density, textY, textPaint);
        String total = d.a(getContext(), duration / 1000);
        canvas.drawText(total, getWidth() - 4 * density - textPaint.measureText(total), textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0)
            return false;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            scrubbing = true;
            listener.h();
            time = timeAt(event.getX());
            listener.a(time);
            break;
        case MotionEvent.ACTION_MOVE:
            time = timeAt(event.getX());
            listener.a(time);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scrubbing = false;
            time = timeAt(event.getX());
            listener.b(time);
            break;
        default:
            return true;
        }
        invalidate();
        return true;
    }

    private int timeAt(float x) {
        float margin = 60 * density;
        float width = getWidth() - 2 * margin;
        if (width <= 0)
            return time;
        float share = Math.max(0f, Math.min(1f, (x - margin) / width));
        return (int) (share * duration);
    }
}
