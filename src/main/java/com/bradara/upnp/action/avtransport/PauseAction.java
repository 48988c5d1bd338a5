/*
 * Sets the InstanceID argument of a pause action to 0 before it is posted through execute.
 */
package com.bradara.upnp.action.avtransport;

import com.bradara.error.ActionException;
import com.bradara.upnp.action.ActionBase;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public final class PauseAction extends ActionBase {
	/**
	 * Field initializers run after super(action), so action is already set when this lookup runs.
	 */
	private Argument instanceId = super.action.getArgument("InstanceID");

	public PauseAction(Action action) throws ActionException {
		super(action);
	}

	public final void resetInstanceId() {
		this.instanceId.setValue(0);
	}
}
