/*
 * Reloads all channel groups unless owner.playLock is already held; in that case tryAcquire fails
 * and the run returns at once without waiting. While holding the lock, it posts the group list,
 * then loads and posts each group in turn, and finally posts that loading has finished. The
 * finally block releases the lock even when a step throws.
 */
package com.bradara.cbox.services.livetv;

import com.bradara.cbox.model.media.MediaGroup;

import java.util.Iterator;
import java.util.List;

/**
 * 刷新频道列表
 */
final class RefreshChannelsTask implements Runnable {
    final LiveTvPlayServiceImpl owner;

    RefreshChannelsTask(LiveTvPlayServiceImpl owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.playLock.tryAcquire()) {
            try {
            //获取所有的频道信息
            List chs = owner.getChannels();
            //发送列表通知
            LiveTvPlayServiceImpl.postPrograms(owner, chs);
            //更新频道列表,
            for (Iterator i = chs.iterator(); i.hasNext(); ) {
                MediaGroup program = (MediaGroup) i.next();
                LiveTvPlayServiceImpl.loadGroupChannels(owner, program);
                LiveTvPlayServiceImpl.postGroupUpdate(owner, program);
            }
            LiveTvPlayServiceImpl.postChannelsLoaded(owner);
            } finally {
                owner.playLock.release();
            }
        }
    }
}
