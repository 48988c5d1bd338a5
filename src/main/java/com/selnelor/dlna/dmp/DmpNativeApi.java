/*
 * Contract that DmpClient calls. Create and destroy return int codes, the search returns a string,
 * and the device list returns bytes.
 */
package com.selnelor.dlna.dmp;

public interface DmpNativeApi {

	public int DmpCreate();

	public int DmpDestroy();

	public String DmpObjectSearch2(String object_ID, String searchCriteria, short startIndex,
			short requestCount, char device_mac, char match_mode);

	public byte[] DmpGetDeviceList2();
}
