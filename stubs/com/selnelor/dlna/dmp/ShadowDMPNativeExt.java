package com.selnelor.dlna.dmp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native DMP library's address setting behind DMPNativeExt, as a Robolectric
 * shadow. The control point of ShadowDMPNative picks its interfaces as CyberLink does (IPv4,
 * no loopback), so the address is only accepted.
 */
@Implements(DMPNativeExt.class)
public class ShadowDMPNativeExt {

	@Implementation
	protected int DmpSetIPV4Address(String ipv4address) {
		return 0;
	}
}
