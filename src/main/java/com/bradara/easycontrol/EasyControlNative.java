package com.bradara.easycontrol;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.services.input.model.TransportState;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java side of the box-control library: carries input items, fast-play requests and heart-beats to
 * the box with the given UDN, and hands the box's events to the registered listeners.
 */
public class EasyControlNative {

	private static EasyControlNative INSTANCE = new EasyControlNative();

	static {
		System.loadLibrary("easycontrol");
	}

	private final CopyOnWriteArrayList<ControlListener> listeners =
			new CopyOnWriteArrayList<ControlListener>();

	public static EasyControlNative getInstance() {
		return INSTANCE;
	}

	public void addControlListener(ControlListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeControlListener(ControlListener listener) {
		listeners.remove(listener);
	}

	/** Sends one input item (key, mouse, touch or sensor); -1 when it could not be sent. */
	public native int dmcEasyControlMessage(String uuid, int type, int style, String data,
			int length, long time);

	/** Asks the box to re-stream httpUrl to udpUrl; the answer identifies the stream. */
	public native String dmcEasyFastPlay(String uuid, String httpUrl, String udpUrl);

	/** Keeps the fast-play stream alive and reports the phone's playback state. */
	public native int heartBeat(String uuid, String fastPlayResult, String udpUrl,
			TransportState state);

	/**
	 * Called by the library, on its own thread, for each event of the box: the event goes to
	 * every listener.
	 */
	public void onEvent(String name, String data, String style, int type) {
		DeviceEvent event = new DeviceEvent(name, data, style, type);
		for (ControlListener listener : listeners) {
			listener.onEvent(event);
		}
	}
}
