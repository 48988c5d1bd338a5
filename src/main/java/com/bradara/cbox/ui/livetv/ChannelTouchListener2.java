/*
 * Turns touches on the live TV play view into overlay toggles and into vertical swipes that change
 * channel, brightness or volume. It reads and writes gesture state kept on LiveTVPlayActivity,
 * such as the touch start points, start volume, screenHeight and gestureMode, and reports finished
 * gestures to the activity's guide helper. Gestures are handled only while the drawer is idle and
 * closed, and a locked screen only toggles the overlay.
 */
package com.bradara.cbox.ui.livetv;

import android.media.AudioManager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.bradara.cbox.util.Logger;

/**
 * 播放界面的触摸手势监听器.
 */
final class ChannelTouchListener2 implements View.OnTouchListener {
    final LiveTVPlayActivity activity;

    ChannelTouchListener2(LiveTVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Logger.info("LiveTVPlayActivity", " onTouchEvent ... ");
        // counter holds the last drawer state set by DrawerListener, where 0 is DrawerLayout's
        // idle state, so gestures are ignored while the drawer is dragged or settling.
        if (activity.counter == 0) {
            DrawerLayout drawerLayout = activity.drawerLayout;
            if (!drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                // When locked, only ACTION_UP has an effect, toggling the overlay, and returning
                // false lets the event pass on.
                if (activity.locked) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (!activity.overlayVisible) {
                            activity.showOverlay();
                        } else {
                            activity.hideOverlay(true);
                        }
                    }
                    return false;
                }
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay()
                        .getMetrics(dm);
                // The shorter display side is cached into screenHeight only while it is still 0,
                // so a later orientation change does not overwrite it.
                int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
                if (activity.screenHeight == 0) {
                    activity.screenHeight = screenWidth;
                }
                // touchStartX holds a raw Y and touchStartY a raw X, so newTmp is the vertical and
                // newTmpY the horizontal travel since ACTION_DOWN; on ACTION_DOWN these use the
                // previous touch's start values but are not read.
                float newTmp = event.getRawY() - activity.touchStartX;
                float newTmpY = event.getRawX() - activity.touchStartY;
                // This is float division: zero horizontal travel gives an infinite ratio, which
                // passes the > 2 test, while zero travel in both directions gives NaN, which fails
                // it.
                float curtan = newTmp / newTmpY;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        activity.touchStartX = event.getRawY();
                        activity.startVolume = activity.audioManager
                                .getStreamVolume(AudioManager.STREAM_MUSIC);
                        activity.recordStartBrightness();
                        activity.touchStartY = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only mostly vertical moves count, where vertical travel exceeds twice
                        // the horizontal; 300 down and 100 across gives 3 and passes.
                        if (Math.abs(curtan) > 2.0f) {
                            // middle third changes the channel, or the whole width when brightness gestures are off
                            if (!activity.gestureBrightnessEnabled
                                    || activity.touchStartY > dm.widthPixels / 3
                                    && activity.touchStartY < dm.widthPixels / 3 * 2) {
                                activity.doChannelTouch(newTmp);
                                activity.lpaGuideHelper.completeGuide(GuideStep.CHANNEL_GUIDE);
                                activity.lpaGuideHelper.showNextGuide();
                            }
                            // With widthPixels 1920, integer division splits the thirds at 640 and
                            // 1280, so a start X of 300 adjusts brightness, 700 the channel and
                            // 1500 the volume.
                            if (activity.gestureBrightnessEnabled && (activity.touchStartY < dm.widthPixels / 3)) {
                                activity.doBrightnessTouch(newTmp);
                                activity.lpaGuideHelper.completeGuide(GuideStep.BRIGHTNESS_GUIDE);
                                activity.lpaGuideHelper.showNextGuide();
                            }
                            // When brightness gestures are off, this and the channel branch both
                            // run, so one swipe changes both channel and volume.
                            if (!activity.gestureBrightnessEnabled || (activity.touchStartY > dm.widthPixels / 3 * 2)) {
                                activity.doVolumeTouch(newTmp);
                                activity.lpaGuideHelper.completeGuide(GuideStep.VOLUME_GUIDE);
                                activity.lpaGuideHelper.showNextGuide();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap toggles the overlay only when no gesture mode was entered during
                        // the touch.
                        if (activity.gestureMode != 0) {
                            break;
                        }
                        if (!activity.overlayVisible) {
                            activity.showOverlay();
                        } else {
                            activity.hideOverlay(true);
                        }
                        break;
                }
                // The event is consumed only when a gesture mode is active.
                return activity.gestureMode != 0;
            }
        }
        // Reached when counter is non-zero or the left drawer is open. The overlay
        // is hidden and the channel list guide is shown.
        activity.hideOverlay(true);
        Logger.debug("LiveTVPlayActivity", "come here.");
        activity.lpaGuideHelper.completeGuide(GuideStep.CHANNEL_LIST_GUIDE);
        activity.lpaGuideHelper.showNextGuide();
        return false;
    }
}
