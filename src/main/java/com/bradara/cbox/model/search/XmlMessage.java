/*
 * Base of the XML messages. Subclasses set module, version, header and body in their constructors,
 * and toXml assembles the complete document from them. The static helpers build single elements
 * and attributes with escaped text, and the model classes in this package use them for their own
 * XML.
 */
package com.bradara.cbox.model.search;

import com.bradara.cbox.util.StringUtils;

public abstract class XmlMessage {
    private String module;
    private String version;
    private Header header;
    private XmlNode body;

    /**
     * Converts the number with String.valueOf first, e.g. ("page-items", 30) gives
     * <page-items>30</page-items>.
     */
    public static String xmlElement(String tagName, int value) {
        return xmlElement(tagName, String.valueOf(value));
    }

    /**
     * A null content gives an empty element, e.g. <name></name>, so the tag is never left out. The
     * content is escaped like attribute values.
     */
    public static String xmlElement(String tagName, String content) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<").append(tagName).append(">");
        if (content != null) {
            buffer.append(StringUtils.escapeXml(content));
        }
        buffer.append("</").append(tagName).append(">");
        return buffer.toString();
    }

    /**
     * Converts the number with String.valueOf first, e.g. ("code", 0) gives code="0".
     */
    public static String xmlAttribute(String name, int value) {
        return xmlAttribute(name, String.valueOf(value));
    }

    /**
     * Returns an empty string for a null name, and the caller still appends its separating space.
     * A non-null name is trimmed, and the value is escaped and wrapped in double quotes.
     */
    public static String xmlAttribute(String name, String value) {
        StringBuffer buffer = new StringBuffer();

        if (name != null) {
            buffer.append(name.trim()).append("=\"");
            buffer.append(StringUtils.escapeXml(value));
            buffer.append("\"");
        }

        return buffer.toString();
    }

    public final Header getHeader() {
        return header;
    }

    /**
     * setBody and setHeader are protected, so only subclasses supply these parts; toXml needs both
     * of them set.
     */
    protected final void setBody(XmlNode body) {
        this.body = body;
    }

    protected final void setHeader(Header header) {
        this.header = header;
    }

    public final void setModule(String module) {
        this.module = module;
    }

    public final XmlNode getBody() {
        return body;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    /**
     * 生成XML
     */
    public final String toXml() {
        StringBuffer buffer = new StringBuffer();
        // The declaration names UTF-8, but this method returns a String; the actual encoding is
        // decided wherever that string is turned into bytes.
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buffer.append("<message ");

        buffer.append(XmlMessage.xmlAttribute("module", module)).append(" ");
        buffer.append(XmlMessage.xmlAttribute("version", version)).append(
                ">");

        // header and body must both be non-null here, or toXml throws NullPointerException; both
        // concrete messages set them in their constructors.
        buffer.append(header.toXml());
        buffer.append(body.toXml());

        buffer.append("</message>");
        return buffer.toString();
    }

}
