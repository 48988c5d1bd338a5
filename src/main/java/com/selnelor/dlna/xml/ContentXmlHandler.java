/*
 * Parses a SAX stream of media entries into DlnaItem objects collected in items. Each start tag
 * clears the text buffer, and the rootmedia tag supplies the total attribute. Each end tag copies
 * the buffered text into a pending field, a POS end tag creates the item, and the item end tag
 * fills that item and appends it when the id, name and type are present. These fields are state
 * shared between callbacks, so an item's child elements must close before its item tag does.
 */
package com.selnelor.dlna.xml;

import android.util.Log;

import com.selnelor.dlna.model.ContentType;
import com.selnelor.dlna.model.DlnaItem;
import com.selnelor.dlna.model.MediaObject;

import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ContentXmlHandler extends XmlParserBase {
	private Stack elementStack = new Stack();
	/**
	 * Items accumulate across parse calls on the same handler, because nothing here clears the
	 * list.
	 */
	private Vector items = new Vector();
	private StringBuffer textBuffer = new StringBuffer();
	private MediaObject currentItem;
	private String objectId;
	private String title;
	private ContentType contentType;
	private String url;
	/**
	 * Set from the rootmedia total attribute and copied into each stored item. The per-item reset
	 * leaves it alone, and endDocument sets it to -1 only after the last item has been stored.
	 */
	private int totalCount;
	private int childCount;
	private String album;
	private String artist;
	private long size;
	private String date;
	private String genre;
	private String albumArtUri;

	@Override
	public final boolean parse(String xmlString) {
		// Returns true only when parseXml completes. Each of the three checked exceptions is
		// logged and gives false, and any items stored before the failure remain in the list.
		try {
			XmlParserBase.parseXml(this, xmlString);
			return true;
		} catch (ParserConfigurationException e) {
			Log.e("FileHandler", "parseXML", e);
			return false;
		} catch (SAXException e) {
			Log.e("FileHandler", "parseXML", e);
			return false;
		} catch (IOException e) {
			Log.e("FileHandler", "parseXML", e);
		}
		return false;
	}

	@Override
	public final Vector getItems() {
		// Returns the live list, not a copy, so later parses change what the caller holds.
		return this.items;
	}

	@Override
	public final void characters(char[] ch, int start,
			int length) {
		String text = new String(ch, start, length);
		// SAX may split one text node across several calls, so the chunks are appended rather than
		// assigned.
		this.textBuffer.append(text);
	}

	@Override
	public final void endDocument() {
		this.totalCount = -1;
	}

	@Override
	public final void endElement(String uri, String localName,
			String elementName) {
		// Every start tag pushes its name, so popping on every end tag keeps the stack balanced.
		this.elementStack.pop();
		if (elementName.equals("item")) {
			// Example: an item without a NAME element is logged and dropped, but its pending
			// fields are still reset below.
			if ((this.currentItem != null) && (this.objectId != null)
					&& (this.title != null) && (this.contentType != null)) {
				// currentItem is only ever set to a new DlnaItem at POS, so this check passes
				// whenever currentItem is non-null.
				if ((this.currentItem instanceof DlnaItem)) {
					((DlnaItem) this.currentItem).setObjectId(this.objectId);
					this.currentItem.setTitle(this.title);
					this.currentItem.setContentType(this.contentType);
					((DlnaItem) this.currentItem).setUrl(this.url);
					((DlnaItem) this.currentItem).setTotalCount(this.totalCount);
					((DlnaItem) this.currentItem).setChildCount(this.childCount);
					((DlnaItem) this.currentItem).setAlbum(this.album);
					((DlnaItem) this.currentItem).setArtist(this.artist);
					this.currentItem.setSize(this.size);
					((DlnaItem) this.currentItem).setDate(this.date);
					((DlnaItem) this.currentItem).setGenre(this.genre);
					((DlnaItem) this.currentItem).setArtPath(this.albumArtUri);
					this.items.add(this.currentItem);
				}
			} else {
				Log.e("FileHandler", "file:" + this.currentItem + ",id:"
						+ this.objectId + ",name:" + this.title + ",type:"
						+ this.contentType + ",url:" + this.url);
			}
			// Per-item values are cleared so the next item starts empty, a rejected one too;
			// totalCount covers the whole document and is kept.
			this.currentItem = null;
			this.objectId = null;
			this.title = null;
			this.contentType = null;
			this.url = null;
			this.childCount = 0;
			this.album = null;
			this.artist = null;
			this.size = 0L;
			this.date = null;
			this.genre = null;
			this.albumArtUri = null;
		} else {
			if (elementName.equals("OBJID")) {
				// textBuffer holds the text since the last start tag, so for a leaf such as
				// <OBJID>42</OBJID> this stores "42".
				this.objectId = this.textBuffer.toString();
				return;
			}
			if (elementName.equals("NAME")) {
				this.title = this.textBuffer.toString();
				return;
			}
			if (elementName.equals("TYPE")) {
				int typeInt;
				try {
					typeInt = Integer.parseInt(this.textBuffer.toString());
				} catch (NumberFormatException e) {
					typeInt = -1;
					Log.e("FileHandler", "parseInt type",
							e);
				}
				// Unparsable text becomes -1 and, like any code outside 1 to 4, is only logged.
				// contentType then stays null unless it was set earlier in the same item, and the
				// item is dropped.
				switch (typeInt) {
				case 1:
					this.contentType = ContentType.VIDEO;
					break;
				case 2:
					this.contentType = ContentType.AUDIO;
					break;
				case 3:
					this.contentType = ContentType.IMAGE;
					break;
				case 4:
					this.contentType = ContentType.DIRECTORY;
					break;
				default:
					Log.e("FileHandler", "ContentType is not support: "
							+ this.textBuffer);
				}
				return;
			}
			if (elementName.equals("URL")) {
				this.url = this.textBuffer.toString();
				return;
			}
			// The POS element marks a new item; its fields are collected until </item>
			if (elementName.equals("POS")) {
				this.currentItem = new DlnaItem();
				return;
			}
			if (elementName.equals("childCount")) {
				// An empty element gives 0 without logging; any other unparsable text also gives 0
				// but is logged.
				if (this.textBuffer.toString().equals("")) {
					this.childCount = 0;
				} else {
					try {
						this.childCount = Integer.parseInt(this.textBuffer
								.toString());
					} catch (NumberFormatException e) {
						this.childCount = 0;
						Log.e("FileHandler", "parseInt, numOfChildren",
								e);
					}
				}
			} else {
				if (elementName.equals("album")) {
					this.album = this.textBuffer.toString();
					return;
				}
				if (elementName.equals("artist")) {
					this.artist = this.textBuffer.toString();
					return;
				}
				if (elementName.equals("size")) {
					try {
						// Example: "1024" gives 1024, while text such as "1 KB" is logged and
						// falls back to 0.
						this.size = Long.parseLong(this.textBuffer.toString());
					} catch (NumberFormatException e) {
						this.size = 0L;

						Log.e("FileHandler", "parseLong file size",
								e);
					}
				} else {
					if (elementName.equals("date")) {
						this.date = this.textBuffer.toString();
						return;
					}
					if (elementName.equals("genre")) {
						this.genre = this.textBuffer.toString();
						return;
					}
				}

				if (elementName.equals("albumArtURI")) {
					this.albumArtUri = this.textBuffer.toString();
					return;
				}

			}
		}
	}

	@Override
	public final void startDocument() {
	}

	@Override
	public final void startElement(String uri, String localName,
			String elementName, Attributes attributes) {
		this.elementStack.push(elementName);
		if (elementName.equals("rootmedia")) {
			int n;
			try {
				// getValue returns null when total is absent, and parseInt(null) throws
				// NumberFormatException, so a missing or malformed total becomes 0.
				n = Integer.parseInt(attributes.getValue("total"));
			} catch (NumberFormatException e) {
				n = 0;
				Log.e("FileHandler", "parseInt sumNumFile",
						e);
			}
			this.totalCount = n;
		}
		// The text of an element starts fresh at its own start tag, so text that follows a child's
		// end tag is appended to what the child left behind.
		this.textBuffer.setLength(0);
	}
}
