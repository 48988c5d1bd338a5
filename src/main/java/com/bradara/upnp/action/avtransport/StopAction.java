/*
 * Prepares a stop action whose only argument, InstanceID, is set to 0 by resetInstanceId before
 * the action is posted through execute.
 */
package com.bradara.upnp.action.avtransport;

import com.bradara.error.ActionException;
import com.bradara.upnp.action.ActionBase;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public final class StopAction extends ActionBase {
	private Argument instanceId;

	public StopAction(Action action) throws ActionException {
		super(action);
		this.instanceId = super.action.getArgument("InstanceID");
	}

	public final void resetInstanceId() {
		this.instanceId.setValue(0);
	}
}
