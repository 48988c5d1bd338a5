/*
 * Checked exception that MouseSender throws when no device is present or a send fails.
 */
package com.bradara.cbox.services.remote;

public final class SendException extends Exception {
    public SendException(String detailMessage) {
        super(detailMessage);
    }
}
