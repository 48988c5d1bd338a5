package com.bradara.easycontrol;

import com.bradara.box.EasyControlEnd;
import com.bradara.cbox.services.input.model.TransportState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native EasyControl library behind EasyControlNative, as a Robolectric shadow:
 * it carries control messages, fast-play requests and heart-beats to the box stand-in's
 * EasyControl end, which raises the box's events back through EasyControlNative.onEvent.
 */
@Implements(EasyControlNative.class)
public class ShadowEasyControlNative {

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
