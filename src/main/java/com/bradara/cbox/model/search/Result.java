/*
 * Return status of a response, written as a self-closing result element with code and description
 * attributes.
 */
package com.bradara.cbox.model.search;

public final class Result {
    /**
     * Stays 0 until setCode is called; the code attribute is written in every case.
     */
    private int code;
    private String description;

    public String toXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<result ");
        buffer.append(XmlMessage.xmlAttribute("code", code)).append(" ");
        buffer.append(XmlMessage.xmlAttribute("description", description));
        buffer.append(" />");
        return buffer.toString();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
