package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.R;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.services.livetv.SignalListener;
import com.bradara.cbox.util.ToastUtil;

/**
 * buffering监听器.
 */
final class BufferingListener implements SignalListener {
    final BindServiceConnection owner;

    BufferingListener(BindServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onSignalChanged(int signallevel) {
        // Every signal change shows buffering and a toast, stores the new level, then replays the
        // current channel.
        owner.activity.showLoadingMessage(R.string.livetv_buffering);
        ToastUtil.showToast(owner.activity, R.string.wifilevelchange);
        owner.activity.playerService.seekTo(signallevel);
        MediaItem channel = owner.activity.playerService
                .getCurrentChannel();
        owner.activity.playerService.isPlayable(channel);
    }
}
