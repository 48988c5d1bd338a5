/*
 * Reads an XML input description from a stream into one EventMessage. The pull parser walks events
 * in order: the message is created at document start, then the input element's attributes and the
 * data element's text are copied in as they appear.
 */
package com.bradara.cbox.services.input;

import android.util.Xml;

import com.bradara.cbox.sensor.EventMessage;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class InputConfigParser {

    public static EventMessage parse(InputStream is) throws IOException, XmlPullParserException {

        EventMessage event = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(is, "UTF-8");
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // 文档开始事件,可以进行数据初始化处理
                    event = new EventMessage();
                    break;
                case XmlPullParser.START_TAG:
                    // 开始元素事件
                    String name = xmlPullParser.getName();
                    // A later input element overwrites earlier values, and an absent attribute is
                    // passed on as null.
                    if ("input".equals(name)) {
                        event.setName(xmlPullParser.getAttributeValue(null, "name"));
                        event.setType(xmlPullParser.getAttributeValue(null, "type"));
                        event.setStyle(xmlPullParser.getAttributeValue(null, "style"));
                    }

                    if ("data".equals(name)) {
                        // nextText leaves the parser on the end tag, so the following next call
                        // moves past it.
                        event.setData(xmlPullParser.nextText());
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
        return event;
    }
}
