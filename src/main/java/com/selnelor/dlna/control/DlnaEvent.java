package com.selnelor.dlna.control;

import com.selnelor.dlna.dmp.DMPNative;
import com.selnelor.dlna.dmp.DmpClient;
import com.selnelor.dlna.model.DlnaItem;
import com.selnelor.dlna.xml.ContentXmlHandler;
import com.selnelor.dlna.xml.DeviceXmlHandler;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Finds media servers and browses their content through the DMP library, which must be created
 * first (DmpManager).
 */
public final class DlnaEvent {
	private static final DmpClient client = new DmpClient(DMPNative.getInstance());

	/**
	 * Blocks while the library searches; returns the media servers found, as
	 * com.selnelor.dlna.model.DlnaEvent, in the library's order.
	 */
	public static List searchDmsDevices() {
		List devices = new ArrayList();
		byte[] xml = client.getDeviceListBytes();
		if (xml == null) {
			return devices;
		}
		DeviceXmlHandler handler = new DeviceXmlHandler();
		handler.parse(new String(xml, Charset.forName("UTF-8")));
		for (Object device : handler.getDevices()) {
			if (device instanceof com.selnelor.dlna.model.DlnaEvent) {
				devices.add(device);
			}
		}
		return devices;
	}

	/**
	 * Up to count children of the object, from the start index on; empty when there are none.
	 */
	public static DlnaItem[] browse(String objectId, int start, int count) {
		String xml = client.search(objectId, "*", (short) start, (short) count);
		if (xml == null) {
			return new DlnaItem[0];
		}
		ContentXmlHandler handler = new ContentXmlHandler();
		handler.parse(xml);
		Vector items = handler.getItems();
		return (DlnaItem[]) items.toArray(new DlnaItem[items.size()]);
	}
}
