/*
 * Prepares a SetAVTransportURI action. Its three arguments are looked up in field initializers,
 * and the constructor logs their incoming values. Setters then fill the URI, its metadata and an
 * InstanceID of 0 before execute posts the action.
 */
package com.bradara.upnp.action.avtransport;

import com.bradara.error.ActionException;
import com.bradara.upnp.action.ActionBase;
import com.bradara.upnp.util.Logger;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public final class SetAvTransportUriAction extends ActionBase {
	/**
	 * These initializers run right after super(action) and before the constructor body, so the
	 * arguments already exist when the logging below reads them.
	 */
	private Argument instanceId = super.action.getArgument("InstanceID");
	private Argument currentUri = super.action.getArgument("CurrentURI");
	private Argument currentUriMetaData = super.action.getArgument("CurrentURIMetaData");

	public SetAvTransportUriAction(Action action) throws ActionException {
		super(action);
		// The logs show the values the arguments hold on arrival, before any setter has been
		// called.
		Logger.logVerbose("SetAVTransportURIAction", "init...instanceid:" + this.instanceId.getValue());
		Logger.logVerbose("SetAVTransportURIAction", "init...mArgCurrentURI:" + this.currentUri.getValue());
		Logger.logVerbose("SetAVTransportURIAction", "init...mArgCurrentURIm:" + this.currentUriMetaData.getValue());
	}

	public final void setCurrentUri(String currentUri) {
		this.currentUri.setValue(currentUri);
	}

	public final void resetInstanceId() {
		this.instanceId.setValue(0);
	}

	public final void setCurrentUriMetaData(String currentUriMetaData) {
		this.currentUriMetaData.setValue(currentUriMetaData);
	}
}
