/*
 * Calls onEmpty on the owner's listener as it stands when run; if no listener is set, nothing
 * happens.
 */
package com.bradara.cbox.services.livetv;

final class NotifyEmptyTask implements Runnable {
    final LiveTvPlayServiceImpl owner;

    public NotifyEmptyTask(LiveTvPlayServiceImpl owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.listener != null) {
            owner.listener.onEmpty();
        }
    }
}
