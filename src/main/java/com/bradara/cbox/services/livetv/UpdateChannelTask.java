package com.bradara.cbox.services.livetv;

import com.bradara.cbox.model.media.MediaGroup;

final class UpdateChannelTask implements Runnable {

    private MediaGroup program;
    final LiveTvPlayServiceImpl owner;


    public UpdateChannelTask(LiveTvPlayServiceImpl owner, MediaGroup program) {
        this.owner = owner;
        this.program = program;
    }

    /**
     * Same per-channel order as RefreshChannelsTask: the group's channels are loaded first, then
     * the group update is posted.
     */
    public final void run() {
        LiveTvPlayServiceImpl.loadGroupChannels(owner, program);
        LiveTvPlayServiceImpl.postGroupUpdate(owner, program);
    }
}
