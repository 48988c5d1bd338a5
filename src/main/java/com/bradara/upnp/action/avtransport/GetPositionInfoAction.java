/*
 * Prepares a GetPositionInfo control action. The constructor caches each argument by name once,
 * and resetInstanceId sets the instance to 0 before the action is posted. After execute, the track
 * duration and relative time are read back as strings. Only those two output values have accessors
 * here; the other cached arguments are looked up but not exposed.
 */
package com.bradara.upnp.action.avtransport;

import com.bradara.error.ActionException;
import com.bradara.upnp.action.ActionBase;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public final class GetPositionInfoAction extends ActionBase {
	private Argument instanceId;
	private Argument track;
	private Argument trackDuration;
	private Argument trackMetaData;
	private Argument trackUri;
	private Argument relTime;
	private Argument absTime;
	private Argument relCount;
	private Argument absCount;

	public GetPositionInfoAction(Action action) throws ActionException {
		super(action);
		// These lookups run after super(action), which has already stored the action and rejected
		// null.
		instanceId = super.action.getArgument("InstanceID");
		track = super.action.getArgument("Track");
		trackDuration = super.action.getArgument("TrackDuration");
		trackMetaData = super.action.getArgument("TrackMetaData");
		trackUri = super.action.getArgument("TrackURI");
		relTime = super.action.getArgument("RelTime");
		absTime = super.action.getArgument("AbsTime");
		relCount = super.action.getArgument("RelCount");
		absCount = super.action.getArgument("AbsCount");
	}

	public final void resetInstanceId() {
		instanceId.setValue(0);
	}

	public final String getTrackDuration() {
		// This returns whatever string the posted action left in the argument, and it is only
		// meaningful after execute.
		return trackDuration.getValue();
	}

	public final String getRelTime() {
		return relTime.getValue();
	}
}
