package com.selnelor.dlna.dmp;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.UPnP;
import org.cybergarage.upnp.device.ST;
import org.cybergarage.xml.Node;
import org.cybergarage.xml.ParserException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.Charset;

/**
 * Stand-in for the native DMP library (libdmp_jni, libdmp-1.0.2, libupnp-1.6.18) behind
 * DMPNative, as a Robolectric shadow: a CyberLink control point discovers media servers and
 * renderers, and browses a server's ContentDirectory, answering in the library's XML.
 * An object id is "UDN" for a server's root, else "UDN/ContentDirectory object id".
 */
@Implements(DMPNative.class)
public class ShadowDMPNative {
	private static final String CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:1";
	private static final String MEDIA_SERVER = "urn:schemas-upnp-org:device:MediaServer:";
	private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:";
	/** Seconds within which devices answer a search (each waits a random part of it). */
	private static final int SEARCH_MX = 1;

	private static ControlPoint controlPoint;

	@Implementation
	protected synchronized int DmpCreate() {
		if (controlPoint != null) {
			return 10;
		}
		UPnP.setEnable(UPnP.USE_ONLY_IPV4_ADDR);
		UPnP.setDisable(UPnP.USE_LOOPBACK_ADDR);
		ControlPoint point = new ControlPoint(8109, 8160);
		if (!point.start()) {
			point.stop();
			return 7;
		}
		controlPoint = point;
		return 0;
	}

	@Implementation
	protected synchronized int DmpDestroy() {
		if (controlPoint == null) {
			return 9;
		}
		controlPoint.stop();
		controlPoint = null;
		return 0;
	}

	/** Searches, waits for the answers, then lists the servers and renderers known. */
	@Implementation
	protected byte[] DmpGetDeviceList2() {
		ControlPoint point = controlPoint;
		StringBuilder xml = new StringBuilder("<devlist>");
		if (point != null) {
			point.search(ST.ROOT_DEVICE, SEARCH_MX);
			try {
				// The answers, and the descriptions the control point then fetches, have come.
				Thread.sleep(SEARCH_MX * 1000L + 1000L);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			appendDevices(xml, point.getDeviceList());
		}
		return xml.append("</devlist>").toString().getBytes(Charset.forName("UTF-8"));
	}

	private static void appendDevices(StringBuilder xml, DeviceList devices) {
		for (int i = 0; i < devices.size(); i++) {
			Device device = devices.getDevice(i);
			String type = device.getDeviceType().startsWith(MEDIA_SERVER) ? "DMS"
					: device.getDeviceType().startsWith(MEDIA_RENDERER) ? "DMR" : null;
			if (type != null) {
				xml.append("<dev><type>").append(type).append("</type><name>")
						.append(escape(device.getFriendlyName())).append("</name><UUID>")
						.append(escape(device.getUDN())).append("</UUID></dev>");
			}
			appendDevices(xml, device.getDeviceList());
		}
	}

	/** Browses the object's direct children; null when the server or the browse fails. */
	@Implementation
	protected String DmpObjectSearch2(String object_ID, String searchCriteria, short startIndex,
			short requestCount, char device_mac, char match_mode) {
		ControlPoint point = controlPoint;
		int slash = object_ID.indexOf('/');
		String udn = slash < 0 ? object_ID : object_ID.substring(0, slash);
		Device device = point == null ? null : point.getDevice(udn);
		Service directory = device == null ? null : device.getService(CONTENT_DIRECTORY);
		if (directory == null) {
			return null;
		}
		Action browse = directory.getAction("Browse");
		browse.setArgumentValue("ObjectID", slash < 0 ? "0" : object_ID.substring(slash + 1));
		browse.setArgumentValue("BrowseFlag", "BrowseDirectChildren");
		browse.setArgumentValue("Filter", searchCriteria);
		browse.setArgumentValue("StartingIndex", startIndex);
		browse.setArgumentValue("RequestedCount", requestCount);
		browse.setArgumentValue("SortCriteria", "");
		if (!browse.postControlAction()) {
			return null;
		}
		Node didl;
		try {
			didl = UPnP.getXMLParser().parse(new java.io.ByteArrayInputStream(
					browse.getArgumentValue("Result").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		} catch (ParserException e) {
			return null;
		}
		StringBuilder xml = new StringBuilder("<rootmedia total=\"")
				.append(browse.getArgumentValue("TotalMatches")).append("\">");
		for (int i = 0; i < didl.getNNodes(); i++) {
			appendItem(xml, udn, didl.getNode(i), startIndex + i);
		}
		return xml.append("</rootmedia>").toString();
	}

	private static void appendItem(StringBuilder xml, String udn, Node object, int pos) {
		String upnpClass = object.getNodeValue("upnp:class");
		// Any other item (a guide, a text) counts as video, the library's default kind.
		int type = upnpClass.startsWith("object.container") ? 4
				: upnpClass.startsWith("object.item.audioItem") ? 2
				: upnpClass.startsWith("object.item.imageItem") ? 3 : 1;
		Node res = object.getNode("res");
		xml.append("<item><OBJID>").append(escape(udn + "/" + object.getAttributeValue("id")))
				.append("</OBJID><NAME>").append(escape(object.getNodeValue("dc:title")))
				.append("</NAME><TYPE>").append(type).append("</TYPE>");
		if (res != null) {
			optional(xml, "URL", res.getValue());
			optional(xml, "size", res.getAttributeValue("size"));
		}
		optional(xml, "childCount", object.getAttributeValue("childCount"));
		optional(xml, "album", object.getNodeValue("upnp:album"));
		optional(xml, "artist", object.getNodeValue("upnp:artist"));
		optional(xml, "date", object.getNodeValue("dc:date"));
		optional(xml, "genre", object.getNodeValue("upnp:genre"));
		optional(xml, "albumArtURI", object.getNodeValue("upnp:albumArtURI"));
		xml.append("<POS>").append(pos).append("</POS></item>");
	}

	private static void optional(StringBuilder xml, String tag, String value) {
		if (value != null && value.length() > 0) {
			xml.append('<').append(tag).append('>').append(escape(value)).append("</")
					.append(tag).append('>');
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
