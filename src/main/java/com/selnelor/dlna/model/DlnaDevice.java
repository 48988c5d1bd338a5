package com.selnelor.dlna.model;

/**
 * A device of the DMP library's device list: its UDN and friendly name.
 */
public class DlnaDevice {
	private String udn;
	private String friendlyName;

	public String getUdn() {
		return udn;
	}

	public void setUdn(String udn) {
		this.udn = udn;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}
}
