/*
 * Runnable that TunerStatusThread posts to the service's handler, so the tuner check result
 * reaches the StringCallback on the handler's thread. The message is the reason string found by
 * the check and may be null; a null listener skips the call.
 */
package com.bradara.cbox.services.livetv;

final class StatusCallbackRunnable implements Runnable {
    private final String message;
    final TunerStatusThread parent;
    private final StringCallback listener;

    StatusCallbackRunnable(TunerStatusThread parent, StringCallback listener, String message) {
        this.parent = parent;
        this.listener = listener;
        this.message = message;
    }

    public final void run() {
        if (this.listener != null) {
            this.listener.onUrlResolved(this.message);
        }
    }
}
