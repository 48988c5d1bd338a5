/*
 * Session that links a playback helper, a touch converter and a control bridge to one DLNA device.
 * start finds a stream only if sendDlnaEvent has already set the device, because its
 * MirrorStartTask thread browses that device and reports through mainHandler to the status
 * listener. The running flag, set by that task and cleared by stop, gates touch forwarding.
 */
package com.bradara.cbox.services.mirror;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.bradara.cbox.sensor.SensorItem;
import com.bradara.cbox.sensor.TouchSample;
import com.bradara.cbox.services.stream.MessageParseException;
import com.bradara.cbox.services.input.ControlBridge;
import com.bradara.cbox.services.input.TouchEventConverter;
import com.bradara.cbox.util.Logger;

/**
 * 1.映射播放模块
 * 2.input
 * 3.sensor
 * */
public final class MirrorSessionImpl implements MirrorControl {

	final static String TAG = MirrorSessionImpl.class.getSimpleName();
	com.selnelor.dlna.model.DlnaEvent dlnaEvent = null;
	MirrorStatusListener statusListener;
	Handler mainHandler;

	private ControlBridge control = null;
	private MirrorPlayHelper playHelper;
	private boolean running = false;
	private TouchEventConverter touchConverter = null;
	private Context context = null;

	public MirrorSessionImpl(Context context, FrameLayout container,
			SurfaceView surface, int width, int height)
			throws MessageParseException {
		super();
		this.context = context;
		this.control = new ControlBridge();
		this.playHelper = new MirrorPlayHelper(container, surface);
		this.touchConverter = new TouchEventConverter(width, height);
		// new Handler() binds to the constructing thread's looper, so the session must be built on
		// a thread with a Looper; listener callbacks posted by the start task run there.
		this.mainHandler = new Handler();
	}

	@Override
	public void start() {
		new Thread(new MirrorStartTask(this)).start();
	}

	@Override
	public void setSize(int width, int height) {
		this.touchConverter.setScreenSize(width, height);
	}

	@Override
	public synchronized void dispatchTouch(MotionEvent ev) {
		Logger.log(TAG, "onTouchEvent......begin......");
		// Touches are sent only between a successful start and stop, and only when the converter
		// returns a sample.
		if (this.running && this.control != null && this.dlnaEvent != null) {
			TouchSample sample = this.touchConverter.convert(ev);

			if (sample != null) {
				this.control.sendMessage(this.dlnaEvent.getUdn(), sample);
				Logger.log(TAG, "onTouchEvent......end......"
						+ sample.serializeData());
			}
		}
		Logger.log(TAG, "onTouchEvent......end......");
	}

	@Override
	public void sendDlnaEvent(com.selnelor.dlna.model.DlnaEvent event) {
		this.dlnaEvent = event;
	}

	@Override
	public void sendSensorItem(SensorItem item) {
		// Sensor items skip the running check, so they are sent before start succeeds and after
		// stop as long as a device is set.
		if (this.control != null && this.dlnaEvent != null) {
			this.control.sendMessage(this.dlnaEvent.getUdn(), item);
		}
	}

	@Override
	public void setStatusListener(MirrorStatusListener listener) {
		this.statusListener = listener;
	}

	@Override
	public void stop() {
		
		this.playHelper.stopPlayback();
		clearRunning();
	}

	@Override
	public void pause() {
		
		// Pause leaves running set, so touches keep being forwarded while playback is stopped.
		this.playHelper.stop();
	}
	
	@Override
	public MirrorPlayHelper getPlayer(){
		
		return playHelper;
	}

	/**
	 * Called from the start task's thread; always returns true.
	 */
	public synchronized boolean setRunning() {
		if (!this.running)
			this.running = true;
		return true;
	}

	private synchronized boolean clearRunning() {
		if (this.running)
			this.running = false;
		return true;
	}

	public Context getContext() {
		return this.context;
	}

}
