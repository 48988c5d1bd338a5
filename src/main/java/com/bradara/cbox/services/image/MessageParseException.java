/*
 * A checked exception thrown when an incoming XML message cannot be parsed into its expected
 * structure.
 */
package com.bradara.cbox.services.image;

public final class MessageParseException extends Exception {
    public MessageParseException() {
        super("Message parse exception.");
    }

    public MessageParseException(String detailMessage) {
        super(detailMessage);
    }
}
