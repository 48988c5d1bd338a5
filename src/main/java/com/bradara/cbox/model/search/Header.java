/*
 * Message header holding a sequence, an action and a command, written as a self-closing header
 * element.
 */
package com.bradara.cbox.model.search;

public final class Header {
    private String sequence;
    private String action;
    private String command;

    public Header(String sequence, String action, String command) {
        this.sequence = sequence;
        this.action = action;
        this.command = command;
    }

    /**
     * Attributes come out as action, command, sequence, whatever the constructor order, e.g. new
     * Header("0", "REQUEST", "CONTENT_SEARCH") gives <header action="REQUEST"
     * command="CONTENT_SEARCH" sequence="0" />.
     */
    public String toXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<header ");
        buffer.append(XmlMessage.xmlAttribute("action", action)).append(" ");
        buffer.append(XmlMessage.xmlAttribute("command", command)).append(" ");
        buffer.append(XmlMessage.xmlAttribute("sequence", sequence));
        buffer.append(" />");

        return buffer.toString();
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCommand(String command) {
        this.command = command;
    }

}
