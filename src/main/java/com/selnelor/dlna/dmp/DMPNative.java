/*
 * Singleton binding to the native dmp_jni library that implements DmpNativeApi, so DmpClient can
 * drive it through that interface. Two further natives, DmpObjectSearch and DmpGetDeviceList, are
 * reachable only through this class.
 */
package com.selnelor.dlna.dmp;

public class DMPNative implements DmpNativeApi {

	private static DMPNative INSTANCE = new DMPNative();

	static {
		// JNI binds native methods when they are first called, so INSTANCE can be built before
		// this library load runs.
		System.loadLibrary("dmp_jni");
	}

	public static DMPNative getInstance() {
		return INSTANCE;
	}

	@Override
	public native int DmpCreate();

	@Override
	public native int DmpDestroy();

	public native String DmpObjectSearch(String object_ID, String searchCriteria, short startIndex,
			short requestCount, char device_mac, char match_mode);


	@Override
	public native String DmpObjectSearch2(String object_ID, String searchCriteria, short startIndex,
			short requestCount, char device_mac, char match_mode);


	public native String DmpGetDeviceList();

	@Override
	public native byte[] DmpGetDeviceList2();

}
