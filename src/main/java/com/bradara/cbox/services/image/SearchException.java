/*
 * A checked exception signalling a failed search, with either a default or a given message.
 */
package com.bradara.cbox.services.image;

public final class SearchException extends Exception {
    public SearchException() {
        super("search exception.");
    }

    public SearchException(String detailMessage) {
	super(detailMessage);
    }
}
