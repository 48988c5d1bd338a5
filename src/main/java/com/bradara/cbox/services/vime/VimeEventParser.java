/*
 * Parses one XML frame received from the server into an EventMessage. The EventMessage is created
 * at the document start. An "input" element supplies name, type and style from its attributes, and
 * a "data" element supplies its text content.
 */
package com.bradara.cbox.services.vime;

import android.util.Xml;

import com.bradara.cbox.sensor.EventMessage;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VimeEventParser {
    public VimeEventParser() {
    }

    /**
     * For example, an input element with name "a", type "b" and style "open" that contains a data
     * element holding "x" yields name a, type b, style open and data x. Attributes that are
     * missing become null.
     */
    public static EventMessage parse(InputStream inputStream) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int type = parser.getEventType();
        EventMessage message = null;
        // 1 = END_DOCUMENT
        while (type != 1) {
            switch (type) {
                // START_DOCUMENT
                case 0:
                    // The parser starts at the document start, so message is created before any
                    // start tag; case 0 then falls through to default and breaks.
                    message = new EventMessage();
                default:
                    break;
                // START_TAG
                case 2:
                    String name = parser.getName();
                    if ("input".equals(name)) {
                        String inputName = parser.getAttributeValue(null, "name");
                        String inputType = parser.getAttributeValue(null, "type");
                        String extra = parser.getAttributeValue(null, "style");
                        message.setName(inputName);
                        message.setType(inputType);
                        message.setStyle(extra);
                    }
                    if ("data".equals(name)) {
                        // nextText moves the parser to the end tag of data, and the parser.next()
                        // below moves on from there.
                        message.setData(parser.nextText());
                        break;
                    }
                    break;
            }
            type = parser.next();
        }
        return message;
    }
}
