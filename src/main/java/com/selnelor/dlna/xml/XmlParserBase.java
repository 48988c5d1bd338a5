package com.selnelor.dlna.xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the handlers that read the DMP library's XML answers with SAX.
 */
public abstract class XmlParserBase extends DefaultHandler {

	/** Parses the text into this handler's list; true when the whole text was read. */
	public abstract boolean parse(String xmlString);

	public Vector getItems() {
		return new Vector();
	}

	public Vector getDevices() {
		return new Vector();
	}

	static void parseXml(XmlParserBase handler, String xmlString)
			throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory.newInstance().newSAXParser()
				.parse(new InputSource(new StringReader(xmlString)), handler);
	}
}
