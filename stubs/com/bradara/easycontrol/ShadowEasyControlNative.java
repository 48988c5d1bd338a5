package com.bradara.easycontrol;

import com.bradara.box.EasyControlEnd;
import com.bradara.cbox.sensor.DeviceEventType;
import com.bradara.cbox.services.input.model.TransportState;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.UPnP;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native EasyControl library behind EasyControlNative, as a Robolectric shadow:
 * it carries control messages, fast-play requests and heart-beats to the box stand-in's
 * EasyControl end, which raises the box's events back through EasyControlNative.onEvent. Like the
 * library, it watches the network with a UPnP control point of its own from the moment it is
 * loaded: a media server that comes (its alive or its search answer) or goes (its byebye) is
 * reported to the listeners as DEVICE_ADDED or DEVICE_REMOVED, with the server's UDN.
 */
@Implements(EasyControlNative.class)
public class ShadowEasyControlNative {
	private static final String MEDIA_SERVER = "urn:schemas-upnp-org:device:MediaServer:";
	/** Its own ports, beside the DMP library's control point (8109, 8160). */
	private static final ControlPoint devices = watch();

	private static ControlPoint watch() {
		UPnP.setEnable(UPnP.USE_ONLY_IPV4_ADDR);
		UPnP.setDisable(UPnP.USE_LOOPBACK_ADDR);
		ControlPoint point = new ControlPoint(8209, 8260);
		point.addDeviceChangeListener(new DeviceChangeListener() {
			@Override
			public void deviceAdded(Device device) {
				report(device, 1);
			}

			@Override
			public void deviceRemoved(Device device) {
				report(device, 2);
			}
		});
		point.start();
		return point;
	}

	/** Reports a media server's event (DeviceEventType code) in the box's events' form: name, input XML, UDN. */
	private static void report(Device device, int type) {
		if (device.getDeviceType().startsWith(MEDIA_SERVER)) {
			EasyControlNative.getInstance().onEvent("device", "<input name=\"device\" type=\""
					+ DeviceEventType.fromCode(type) + "\" style=\"" + device.getUDN() + "\"/>", device.getUDN(), type);
		}
	}

	@Implementation
	protected int dmcEasyControlMessage(String uuid, int type, int style, String data, int length,
			long time) {
		return EasyControlEnd.control(uuid, type, style, data, length, time);
	}

	@Implementation
	protected String dmcEasyFastPlay(String uuid, String httpUrl, String udpUrl) {
		return EasyControlEnd.fastPlay(uuid, httpUrl, udpUrl);
	}

	@Implementation
	protected int heartBeat(String uuid, String fastPlayResult, String udpUrl,
			TransportState state) {
		return EasyControlEnd.heartBeat(uuid, fastPlayResult, udpUrl, state);
	}
}
