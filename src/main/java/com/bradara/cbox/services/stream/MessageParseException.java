/*
 * Checked exception for failed message parsing, carrying a default or caller-supplied message.
 */
package com.bradara.cbox.services.stream;

public final class MessageParseException extends Exception {
	public MessageParseException() {
		super("Message parse exception.");
	}

	public MessageParseException(String msg) {
		super(msg);
	}
}
