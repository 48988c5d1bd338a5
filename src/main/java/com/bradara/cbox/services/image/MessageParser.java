/*
 * Turns an input stream into an XmlMessage, or fails with MessageParseException.
 */
package com.bradara.cbox.services.image;

import java.io.InputStream;

import com.bradara.cbox.model.search.XmlMessage;

public abstract class MessageParser {
    public abstract XmlMessage parse2(InputStream inputstream) throws MessageParseException;
}
