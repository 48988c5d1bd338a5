/*
 * Full-screen activity that plays a mirror session onto a surface. onCreate builds the session
 * only when the DMS manager has a device, finishing at once otherwise; onResume measures the
 * screen, locks landscape, attaches the login and remote-control listeners and starts the session;
 * onPause undoes this, saves the key bar position, unbinds the sensor service and finishes. Helper
 * classes share its package-private fields: MirrorHandler and the listeners read mirrorSession,
 * loadingLayout, uiHandler and landscape, while BindSensorRunnable binds the sensor service after
 * the session delivers a URL.
 */
package com.bradara.cbox.ui.mirror;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bradara.cbox.R;
import com.bradara.cbox.services.stream.MessageParseException;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.services.mirror.KeyBarController;
import com.bradara.cbox.services.mirror.MirrorControl;
import com.bradara.cbox.services.mirror.MirrorSessionImpl;
import com.bradara.cbox.services.mirror.MirrorStatusListener;
import com.bradara.cbox.services.player.MediaPlayerStateListener;
import com.bradara.cbox.services.player.MediaPlayerStateListenerImpl;
import com.bradara.cbox.services.remote.KeyEventSink;
import com.bradara.cbox.services.remote.RemoteControlServiceImpl;
import com.bradara.cbox.util.DmsChangeListener;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;
import com.bradara.easycontrol.EasyControlNative;

/**
 * The Activity to manage a Media media mirroring.
 *
 */
public final class MirrorScreenActivity extends Activity {

	/** the tag string instance */
    static final String TAG = MirrorScreenActivity.class.getSimpleName();
    /**
     * Used by MirrorStateListener to log exceptions raised while handling remote-control events.
     */
    static org.apache.log4j.Logger LOG = org.apache.log4j.Logger.getLogger(MirrorScreenActivity.class);

    private LinearLayout keyLayout = null;
    /**
     * Filled from display metrics in onCreate, then overwritten in onResume from the display size.
     */
    private int screenWidth = 0;//get from system default value
    private int screenHeight = 0;
    LinearLayout loadingLayout;
    /**
     * Stays null when no device is present or the session constructor throws, which is why
     * onDestroy checks it.
     */
    MirrorControl mirrorSession = null;
    private SharedPreferences prefs=null;

    /** manager of the device */
    DmsManager loginManager = DmsManager.getInstance();

    /** handler of ui handles */
    Handler uiHandler = new MirrorHandler(this);

    private KeyEventSink keyController = null;
    /**
     * Only ever set to false, in onResume when the screen is taller than wide;
     * MirrorServiceConnection starts the sensor binder only when it is false.
     */
    boolean landscape = true;//false竖屏，true横屏

    /** the event listener to interact with remote control */
    private ControlListener eventListener = new MirrorStateListener(this);

    /** the listener of dms change */
    private DmsChangeListener loginStateListener = new LoginStateListener(this);
    /**
     * Plain handler used only to delay the sensor binding; message codes go to uiHandler instead.
     */
    Handler handler = new Handler();

    /**
     * Shared by BindSensorRunnable for binding and by onPause for unbinding.
     */
    ServiceConnection sensorConnection = new MirrorServiceConnection(this);
    private MediaPlayerStateListener mirrorManager;

    private MirrorStatusListener mirrorListener = new MirrorEventListener(this);

	/**
	 * callback when the back key is pressed
	 */
    @Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate...begin");
		/**
		 * if there is no device, just finish the ui
		 */
		if(!loginManager.hasDmsDevice()){
			// Finishing in onCreate skips onResume and onPause, so the null session is never
			// started.
			finish();
			Log.i(TAG, "onCreate...finish...");
		}else{
			Log.i(TAG, "onCreate......1");
	        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	        screenWidth = displayMetrics.widthPixels;
	        screenHeight = displayMetrics.heightPixels;
	        Log.i(TAG, "onCreate......2");
	        setContentView(R.layout.mirrorscreent_activity);
	        Log.i(TAG, "onCreate......3");

	        prefs=getSharedPreferences("softinfo", MODE_PRIVATE);
	        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.mirror_screen_surface);
	        FrameLayout surfaceFrame= (FrameLayout)findViewById(R.id.mirror_screen_surface_frame);

	        loadingLayout = (LinearLayout) this.findViewById(R.id.mirror_player_loading_linearlayout);
	        Log.i(TAG, "mMirrorManager...begin...");
	        // Built around uiHandler, so player state changes are delivered as messages to
	        // MirrorHandler.
	        mirrorManager = new MediaPlayerStateListenerImpl(uiHandler);
	        Log.i(TAG, "mMirrorManager...2");
	        try {
	        	mirrorSession = new MirrorSessionImpl(this,surfaceFrame,surfaceView, screenWidth, screenHeight);
	        } catch (MessageParseException e1) {
	        	// Shows the mirror message and finishes; returning leaves mirrorSession null.
	        	mirrorListener.onReady();
	                return;
			}
	        Log.i(TAG, "mMirrorManager...3...");
	        // Passes the currently connected device to the session before any start call.
	        mirrorSession.sendDlnaEvent(loginManager.getDmsDevice());
	        Log.i(TAG, "onCreate......4");

	        keyLayout = (LinearLayout) this.findViewById(R.id.mirror_screen_keylayout);
	        keyController = new RemoteControlServiceImpl();
	        keyController.setDeviceManager(loginManager);

	        new KeyBarController(mirrorSession, keyLayout);
	        Log.i(TAG, "onCreate...end");
		}
	}
    protected void onDestroy() {
        super.onDestroy();
        // Only pauses when onCreate managed to build a session.
        if (mirrorSession != null) {
        	mirrorSession.pause();
        }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 return super.onKeyDown(keyCode, event);
    }
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	return super.onKeyUp(keyCode, event);
    }

    /**
     * Reverses onResume in order, then persists the key bar position and ends the screen rather
     * than keeping it in the background.
     */
    protected void onPause() {
        super.onPause();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loginManager.removeListener(loginStateListener);
        EasyControlNative.getInstance().removeControlListener(eventListener);
        mirrorSession.stop();
        // Key bar Y is saved as a float and read back in onResume under the same key.
        if(this.prefs!=null&&this.keyLayout!=null){
        	SharedPreferences.Editor ed = this.prefs.edit();
			ed.putFloat("key_bar_linearlayout_y_position", this.keyLayout.getY());
			ed.commit();
        }
        try{
			// Binding only happens after the session sends a URL plus a one-second delay, so
			// unbindService can throw when nothing was bound yet; the failure is printed and
			// ignored.
			unbindService(sensorConnection);
        } catch(Exception e1){
			e1.printStackTrace();
        }
        finish();
    }

    protected void onResume() {
    	{
	        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	        Point size = new Point();
	        display.getSize(size);
	        screenWidth = size.x;
	        screenHeight = size.y;
	        Logger.debug(TAG, "width x = " + screenWidth + ", height y = " + screenHeight);
	        // The flag is taken before landscape is requested, so it records the orientation the
	        // screen had on entry; for example 1080 by 1920 sets it to false.
	        if(screenWidth<screenHeight){
	        	landscape = false;
	    	}
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        display.getSize(size);
	        display.getSize(size);
	        screenWidth = size.x;
	        screenHeight = size.y;
	        // The session receives the re-read size only if it was created.
	        if(mirrorSession!=null)mirrorSession.setSize(screenWidth, screenHeight);
	        Logger.debug(TAG, "width x = " + screenWidth + ", height y = " + screenHeight);
    	}

        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loginManager.addListener(loginStateListener);
        EasyControlNative.getInstance().addControlListener(eventListener);

        // The status listener is set before start so that events raised by starting are
        // delivered.
        mirrorSession.setStatusListener(mirrorListener);
        mirrorSession.start();
        // The player listener is attached after start, so player updates raised during start
        // itself reach mirrorManager only if the player emits them later.
        mirrorSession.getPlayer().setStatusListener(mirrorManager);
    	if(this.prefs!=null){
    		// A value of -1 means no saved position; with a screen height of 1080 and a bar height
    		// of 120, a saved 1000 or -1 becomes 960 at the bottom.
    		float yPosition = prefs.getFloat("key_bar_linearlayout_y_position",-1);
    		if(yPosition<0||yPosition>screenHeight-keyLayout.getLayoutParams().height){
    			yPosition = screenHeight-keyLayout.getLayoutParams().height;
    		}
    		// This second check skips setY when the bar is taller than the screen, where the
    		// clamped value is negative, for example 1080 minus 1200.
    		if(yPosition>=0&&yPosition<=screenHeight-keyLayout.getLayoutParams().height){
            	Logger.debug(TAG, "setY() yPostion is " + yPosition);
    			this.keyLayout.setY(yPosition);
        		this.keyLayout.postInvalidate();
    		}

    	}
    }

    /**
     * 触摸屏幕时,调用这个方法,进行事件传递
     */
    @Override
	public boolean onTouchEvent(MotionEvent event){
        // Every touch goes to the session; returning false reports the event as not consumed by
        // the activity.
        mirrorSession.dispatchTouch(event);
        return false;
    }

}
