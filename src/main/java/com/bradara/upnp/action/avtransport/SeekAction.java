/*
 * Prepares a seek action. Callers set InstanceID to 0 and set the Unit and Target strings, then
 * post the action through execute. Both strings are forwarded exactly as given.
 */
package com.bradara.upnp.action.avtransport;

import com.bradara.error.ActionException;
import com.bradara.upnp.action.ActionBase;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public final class SeekAction extends ActionBase {
	private Argument instanceId;
	private Argument target;
	private Argument unit;

	public SeekAction(Action action) throws ActionException {
		super(action);
		instanceId = super.action.getArgument("InstanceID");
		unit = super.action.getArgument("Unit");
		target = super.action.getArgument("Target");
	}

	public final void resetInstanceId() {
		instanceId.setValue(0);
	}

	public final void setTarget(String target) {
		// The target is stored as given; nothing here checks it against the chosen unit.
		this.target.setValue(target);
	}

	public final void setUnit(String unit) {
		this.unit.setValue(unit);
	}
}
