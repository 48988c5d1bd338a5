/*
 * Parses a SAX device list into DlnaDevice objects. The type, name and UUID end tags each store
 * their text, with the type choosing a DlnaEvent for "DMS" or a MediaRendererDevice for "DMR". The
 * dev end tag then fills the device and appends it. These pending values are shared between
 * callbacks, so all three must close before their dev tag.
 */
package com.selnelor.dlna.xml;

import android.util.Log;

import com.selnelor.dlna.model.DlnaDevice;
import com.selnelor.dlna.model.DlnaEvent;
import com.selnelor.dlna.model.MediaRendererDevice;

import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DeviceXmlHandler extends XmlParserBase {
	private Stack elementStack = new Stack();
	/**
	 * Accumulates across parse calls and is returned by getDevices as the live list.
	 */
	private Vector devices = new Vector();
	private DlnaDevice device;

	private String udn;
	private String friendlyName;
	/**
	 * Replaced at each start tag, so it stays null until the first element opens.
	 */
	private StringBuffer textBuffer;

	@Override
	public final Vector getDevices() {
		return this.devices;
	}

	@Override
	public final boolean parse(String xmlString) {
		try {
			XmlParserBase.parseXml(this, xmlString);
			return true;
		} catch (ParserConfigurationException e) {
			Log.e("DeviceHandler", "parseXML", e);
			return false;
		} catch (SAXException e) {
			Log.e("DeviceHandler", "parseXML", e);
			return false;
		} catch (IOException e) {
			Log.e("DeviceHandler", "parseXML", e);
		}
		return false;
	}

	@Override
	public final void characters(char[] ch, int start,
			int length) {
		String text = new String(ch, start, length);
		this.textBuffer.append(text);
	}

	@Override
	public final void endDocument() {
	}

	@Override
	public final void endElement(String uri, String localName,
			String elementName) {
		if (elementName.equals("dev")) {
			// A device is only kept once its type, name and UUID were all read
			if ((this.device != null) && (this.friendlyName != null) && (this.udn != null)) {
				// Pending values are cleared only after a successful add; a dev that lacks one of
				// them leaves the others set for the next dev.
				this.device.setUdn(this.udn);
				this.device.setFriendlyName(this.friendlyName);
				this.devices.add(this.device);
				this.udn = null;
				this.friendlyName = null;
				this.device = null;
			}
		} else if (elementName.equals("UUID")) {
			this.udn = this.textBuffer.toString();
			// Only UUID, name and type pop the stack; other pushed names remain on it.
			this.elementStack.pop();
		} else if (elementName.equals("name")) {
			this.friendlyName = this.textBuffer.toString();
			this.elementStack.pop();
		} else if (elementName.equals("type")) {
			if (this.textBuffer.toString().equals("DMS")) {
				this.device = new DlnaEvent();
			} else if (this.textBuffer.toString().equals("DMR")) {
				
				this.device = new MediaRendererDevice();
			} else {
				Log.e("DeviceHandler", "device type is not support: "
						+ this.textBuffer);
			}
			this.elementStack.pop();
		}
	}

	@Override
	public final void startDocument() {
	}

	@Override
	public final void startElement(String uri, String localName,
			String elementName, Attributes attributes) {
		// dev is not pushed, and its end branch pops nothing.
		if (!elementName.equals("dev")) {
			this.elementStack.push(elementName);
		}

		// For a leaf such as <name>TV</name>, this fresh buffer holds "TV" when endElement reads
		// it.
		this.textBuffer = new StringBuffer();
	}
}
