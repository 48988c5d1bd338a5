/*
 * Runnable that postPrograms posts to the service's handler. On that thread it hands a program
 * list to the service's EpgCallback, and does nothing if no EpgCallback is set.
 */
package com.bradara.cbox.services.livetv;

import java.util.List;

final class ListUpdateRunnable implements Runnable {
    private final List list;
    final LiveTvPlayServiceImpl service;

    ListUpdateRunnable(LiveTvPlayServiceImpl service, List displayProgramList) {
        this.service = service;
        this.list = displayProgramList;
    }

    public final void run() {
        if (this.service.listener != null) {
            this.service.listener.onPrograms(this.list);
        }
    }
}
