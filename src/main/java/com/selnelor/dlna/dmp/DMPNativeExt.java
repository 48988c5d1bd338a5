/*
 * Singleton with a private constructor that exposes two more natives of the same dmp_jni library;
 * each takes a string and returns an int code.
 */
package com.selnelor.dlna.dmp;

public class DMPNativeExt {

	private static DMPNativeExt INSTANCE = new DMPNativeExt();

	static {
		System.loadLibrary("dmp_jni");
	}

	private DMPNativeExt() {

	}

	public static DMPNativeExt getInstance() {
		return INSTANCE;
	}

	public native int DmpSetIPV4Address(String ipv4address);

	public native int DmpSetIntName(String name);
}
