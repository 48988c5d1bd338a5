/*
 * Shows a video surface in a floating window that can be dragged around the screen or, with a
 * second finger, handed off to a full-screen player. On a press, touch handling opens a
 * FloatControlLayout as a separate window. When a drag starts it removes that bar and moves this
 * view by updating its window layout params. The touchState field links pointer-down to move, so a
 * spread gesture takes effect on the next move event. The player reports frame sizes through
 * setSurfaceSize, which raises them to the minimums and posts message 1111 to the handler.
 */
package com.bradara.cbox.ui.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.ui.livetv.LiveTVPlayActivity;
import com.bradara.cbox.ui.mediacenter.VideoPlayerActivity;
import com.bradara.cbox.util.PlaybackManager;
import com.bradara.cbox.util.VlcMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

import org.videolan.libvlc.IVideoPlayer;

public final class FloatingVideoLayout extends LinearLayout implements IVideoPlayer
{
    /**
     * Shared by all instances. Zero means not read yet, so a failed lookup is tried again on each
     * call.
     */
    private static int cachedStatusBarHeight;
    private Context context;
    private String url;
    private Handler handler;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowLayoutParams;
    private SurfaceView surfaceView;
    private Button button;
    private FloatControlLayout floatControlView;
    private FloatControlCallback callback;
    private VlcMediaPlayer playerHelper;
    private CountDownTimer countDownTimer;
    /**
     * Playlist for on-demand video. When it is null or empty, no control bar is created and the
     * handoff goes to the live TV player.
     */
    private List videoList;
    /**
     * Index passed to whichever player is launched: the item in the playlist, or the "pos" extra
     * for live TV.
     */
    private int position;
    // 0 while dragging the window, 1 once a two-finger spread asks for the full-screen player
    private int touchState;
    /**
     * Raw screen coordinates of the finger, with y reduced by the status bar height so it matches
     * window coordinates.
     */
    private float touchRawX;
    private float touchRawY;
    /**
     * Finger offset inside this view at press time. Subtracting it from the raw position keeps the
     * grab point under the finger while dragging.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Sent to the full-screen player as media_seek.
     */
    private int seekTime;
    /**
     * Kept current by onConfigurationChanged. It decides whether the control bar goes beside the
     * window or above and below it.
     */
    private boolean landscape;
    private int visibleWidth;
    private int videoWidth;
    private int videoHeight;
    private int sarNum ;
    private int sarDen ;
    /**
     * Floors applied by setSurfaceSize to the video sizes the player reports.
     */
    private int minWidth;
    private int minHeight;

    /**
     * Looks up the platform's internal status_bar_height resource id by reflection, then converts
     * it to pixels. On any exception the trace is printed and 0 is returned, so touch y values are
     * then used unadjusted.
     */
    private int getStatusBarHeight()
    {
        if (cachedStatusBarHeight == 0)
        {
            Class<?> c = null;
            Object obj = null;
            Field field = null;
            int x = 0;
            try
            {
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = (Integer) field.get(obj);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(x);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return cachedStatusBarHeight;
    }


    public final VlcMediaPlayer getPlayerHelper() {
        return playerHelper;
    }


    public final FloatControlLayout getFloatControlView() {
        return floatControlView;
    }


    public final CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }


    public final SurfaceView getSurfaceView() {
        return surfaceView;
    }


    public final WindowManager getWindowManager2() {
        return windowManager;
    }


    @Override
    protected final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave the flag as it was.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            landscape = true;
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            landscape = false;
        }
    }


    /**
     * Returns true for every event, so this view consumes the whole gesture and keeps receiving
     * its move events.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                // On a press, record the grab point, show the button, and open the control bar if
                // none is open and a playlist exists.
                touchStartX = event.getX();
                touchStartY = event.getY();
                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - getStatusBarHeight();
                button.setVisibility(View.VISIBLE);
                if(floatControlView == null && videoList != null && videoList.size() > 0)
                {
                    // The cast below requires context to be an Activity, or it throws
                    // ClassCastException. The bar is later added through context's window service,
                    // but removed through its own window manager.
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    floatControlView = new FloatControlLayout(context,callback);
                    WindowManager.LayoutParams params = floatControlView.getWindowLayoutParams(); 
                    params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
                    // Not focusable and not touch-modal, so key input stays with the window below
                    // and touches outside the bar go to other windows.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.alpha = 0.8f;

                    // Top-left gravity makes x and y plain offsets from the top-left corner of the
                    // screen.
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    if(landscape)
                    {
                        // In landscape, a touch right of centre puts the bar 200 px left of the
                        // window, and a touch left of centre puts it 300 px right. For example,
                        // with width 1920 and raw x 1500, x is the window x minus 200. A touch
                        // exactly at centre meets neither test.
                        if(touchRawX > dm.widthPixels / 2)
                        {
                            params.x = windowLayoutParams.x - 200;
                            params.y = windowLayoutParams.y;
                        }
                        if(touchRawX < dm.widthPixels / 2)
                        {
                            params.x = windowLayoutParams.x + 300;
                            params.y = windowLayoutParams.y;
                        }
                    }
                    else
                    {
                        // Portrait compares raw y with half the screen height and puts the bar 300
                        // above or 200 below. An exact match again leaves x and y at 0.
                        if(touchRawY > dm.heightPixels / 2)
                        {
                            params.x = windowLayoutParams.x;
                            params.y = windowLayoutParams.y - 300;
                        }
                        if(touchRawY < dm.heightPixels / 2)
                        {
                            params.x = windowLayoutParams.x;
                            params.y = windowLayoutParams.y + 200;
                        }
                    }
                    ((WindowManager)context.getSystemService("window")).addView(floatControlView, params);
                }

                break;
            // In the drag state, the window follows the grab point. For example, raw (500, 800)
            // with a 25 px status bar and a grab offset of (40, 60) gives window x 460 and y 715.
            case MotionEvent.ACTION_MOVE:
                if(touchState == 0)
                {
                    button.setVisibility(View.GONE);
                    if(floatControlView != null)
                    {
                        // Clearing the field lets the next press build a fresh bar.
                        floatControlView.getWindowManager().removeView(floatControlView);
                        floatControlView = null;
                    }

                    touchRawX = event.getRawX();
                    touchRawY = event.getRawY() - getStatusBarHeight();

                    windowLayoutParams.x = (int)(touchRawX - touchStartX);
                    windowLayoutParams.y = (int)(touchRawY - touchStartY);
                    windowManager.updateViewLayout(this, windowLayoutParams);
                }
                else if(touchState == 1)
                {
                    // In the spread state, stop playback and open a full-screen player. A playlist
                    // goes to the on-demand player with its position, the seek time and state 2;
                    // otherwise live TV gets pos and url.
                    PlaybackManager.getInstance().stopPlaying();
                    Intent intent = new Intent();
                    if(videoList != null && videoList.size() > 0)
                    {
                        intent.putExtra("dms_video_list",new ItemPage(position,videoList));
                        intent.putExtra("media_seek", seekTime);
                        intent.putExtra("media_state", 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent
                                .setComponent(new ComponentName(context,
                                        VideoPlayerActivity.class));
                    }
                    else
                    {
                        intent.putExtra("pos", position);
                        intent.putExtra("url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent
                                .setComponent(new ComponentName(context,
                                        LiveTVPlayActivity.class));
                    }

                    context.startActivity(intent);
                    // Back to the drag state, so later moves drag the window instead of launching
                    // again.
                    touchState = 0;
                }
                break;
            // A second finger landing switches to the spread state only when the fingers are more
            // than 10 px apart. For example, 6 px across and 8 px down gives exactly 10, which
            // does not count.
            case MotionEvent.ACTION_POINTER_DOWN:
                float x = event.getX(1) - event.getX(0);
                float y = event.getY(1) - event.getY(0);
                float startDist = FloatMath.sqrt(x * x + y * y);
                String distanceInfo = " startDist = " + startDist;
                if(startDist > 10f)
                {
                    String stateInfo = " type = " + touchState;
                    touchState = 1;
                }

                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Called by the player with new frame geometry. Width, height and visible width are raised to
     * the minimums, the SAR values are stored as given, and visible height is not stored.
     */
    @Override
    public final void setSurfaceSize(int width, int height, int visible_width, int visible_height,
            int sar_num, int sar_den)
    {
        String widthInfo = " width = " + width;
        String heightInfo = " height = " + height;
        String visibleWidthInfo = " visible_width = " + visible_width;
        String visibleHeightInfo = " visible_height = " + visible_height;
        String sarNumInfo = " sar_num = " + sar_num;

        // For example, with minHeight 180, a reported height of 120 stores 180, while 240 is
        // stored as is.
        if(height < minHeight)
            this.videoHeight = minHeight;
        else
            this.videoHeight = height;

        if(width < minWidth)
            this.videoWidth = minWidth;
        else
            this.videoWidth = width;

        if(visible_width < minWidth)
            this.visibleWidth = minWidth;
        else
            this.visibleWidth = visible_width;
        this.sarNum = sar_num;
        this.sarDen = sar_den;

        // Without a handler the values are only stored. Otherwise message 1111 is delivered on the
        // handler's thread.
        if(this.handler != null)
        {
            Message message = this.handler.obtainMessage(1111);
            this.handler.sendMessage(message);
        }
    }

    protected FloatingVideoLayout() {
        super(null);
    }

}
