/*
 * Carries one MediaGroup and, when run, passes it to onProgram of the owner's listener, read at
 * that moment; a null listener makes the run a no-op.
 */
package com.bradara.cbox.services.livetv;

import com.bradara.cbox.model.media.MediaGroup;

final class NotifyProgramTask implements Runnable {
    private final MediaGroup program;
    final LiveTvPlayServiceImpl owner;

    NotifyProgramTask(LiveTvPlayServiceImpl owner, MediaGroup program) {
        this.owner = owner;
        this.program = program;
    }

    public final void run() {
        if (owner.listener != null) {
            owner.listener.onProgram(program);
        }
    }
}
