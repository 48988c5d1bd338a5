/*
 * Thin wrapper over an injected DmpNativeApi. create and destroy turn known integer return codes
 * into exceptions, search forwards to DmpObjectSearch2, and the device list comes back as raw
 * bytes. Any implementation of the interface can be passed in, for example the DMPNative
 * singleton.
 */
package com.selnelor.dlna.dmp;

import com.selnelor.dlna.exception.DmcException;
import com.selnelor.dlna.exception.DmcResourceException;
import com.selnelor.dlna.exception.DmcStateException;

import java.io.Serializable;

public final class DmpClient implements Serializable {

	private DmpNativeApi nativeApi;

	public DmpClient(DmpNativeApi nativeApi) {
		this.nativeApi = nativeApi;
	}

	public final String search(String objectId, String search_Criteria,
			short startIndex, short requestCount) {
		// Both trailing char arguments are always passed as '\0'.
		return nativeApi.DmpObjectSearch2(objectId, search_Criteria,
				startIndex, requestCount, '\0', '\0');
	}

	// Maps the native return codes to exceptions
	public final void create() throws DmcException, DmcResourceException,
			DmcStateException {
		int i = nativeApi.DmpCreate();
		// Codes other than 7, 9 and 10 return normally, so every other value counts as success.
		if (i == 7) {
			throw new DmcException("DmcCreate");
		} else if (i == 9) {
			throw new DmcStateException("DmcCreate");
		} else if (i == 10) {
			throw new DmcResourceException("dmc");
		}

	}

	public final void destroy() throws DmcException, DmcStateException {
		int i = nativeApi.DmpDestroy();
		if (i == 7) {
			throw new DmcException("DmcDestroy");
		} else if (i == 9) {
			throw new DmcStateException("DmcDestroy");
		} else if (i == 11) {
			throw new IllegalArgumentException("DmcDestroy");
		}
	}

	public final byte[] getDeviceListBytes() {
		return nativeApi.DmpGetDeviceList2();
	}
}
