/*
 * Prepares a play action: InstanceID is set to 0 and Speed to a string from the caller, then the
 * action is posted through execute.
 */
package com.bradara.upnp.action.avtransport;

import com.bradara.error.ActionException;
import com.bradara.upnp.action.ActionBase;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public final class PlayAction extends ActionBase {
	private Argument instanceId;
	private Argument speed;

	public PlayAction(Action action) throws ActionException {
		super(action);
		instanceId = super.action.getArgument("InstanceID");
		speed = super.action.getArgument("Speed");
	}

	public final void resetInstanceId() {
		instanceId.setValue(0);
	}

	/**
	 * The speed string is passed on unchanged; nothing here checks its format.
	 */
	public final void setSpeed(String speed) {
		this.speed.setValue(speed);
	}
}
