/*
 * Turns an Android MotionEvent into a TouchSample of at most 20 points, scaling positions against
 * the screen size into parts of 10000. One sample is refilled and returned on every call, so a
 * caller must copy it before the next event.
 */
package com.bradara.cbox.services.input;

import android.view.MotionEvent;

import com.bradara.cbox.sensor.TouchSample;
import com.bradara.cbox.util.Logger;

public final class TouchEventConverter {
    private static final String TAG = TouchEventConverter.class.getSimpleName();

    private int screenWidth = 0;
    private int screenHeight = 0;

    private TouchSample touchPoints = new TouchSample(new int[20], new int[20], new int[20]);

    public TouchEventConverter(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * 接受触摸事件，并处理事件
     * @param event 触摸事件
     * @return 转换后的触摸点，不支持的动作返回null
     */
    public final TouchSample convert(MotionEvent event) {
        Logger.debug(TAG, "OnTouchEvent..........");
        if (event != null) {
            int type = event.getAction();
            switch (type) {
                case MotionEvent.ACTION_MOVE:
                    // A move is stored as 0, while down and up keep their action value, and any
                    // other action gives null.
                    type = 0;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    return null;
            }

            int pointCount = event.getPointerCount();

            // 处理事件点的数量大于20
            pointCount = Math.min(pointCount, 20);
            touchPoints.setCount(pointCount);
            for (int i = 0; i < pointCount; i++) {
                // The first array receives the action, the second the scaled x and the third the
                // scaled y.
                touchPoints.getXs()[i] = type;
                // For example, x 540 on a width of 1080 gives 0.5 × 10000 = 5000.
                touchPoints.getYs()[i] = (int)((event.getX(i) / screenWidth) * 10000);
                touchPoints.getPressures()[i] = (int)((event.getY(i) / screenHeight) * 10000);
            }
        } else {
            touchPoints.setCount(0);
        }

        return touchPoints;
    }

    public final void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }
}
