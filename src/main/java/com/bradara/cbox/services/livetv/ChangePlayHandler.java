/*
 * Handles the delayed channel switch on the handler's thread. A message with what 1008 that
 * carries a MediaItem notifies the ready callback, adjusts stream settings from the Wi-Fi signal,
 * and then starts playback of the channel id through the service's player helper. Other messages
 * and a null channel are ignored.
 */
package com.bradara.cbox.services.livetv;

import android.os.Handler;
import android.os.Message;

import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.util.Logger;

final class ChangePlayHandler extends Handler {
    final LiveTvPlayServiceImpl service;

    ChangePlayHandler(LiveTvPlayServiceImpl service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 1008 is the 0x3f0 message that isPlayable sends with a 500 ms delay after removing
            // pending ones, so only the last of several quick switches reaches this point.
            case 1008:
                MediaItem channel = (MediaItem) msg.obj;
                if (channel != null) {
                    if (this.service.callback != null) {
                        this.service.callback.onEvent();
                    }
                    Logger.verbose("LiveTVPlayServiceImpl", "changePlayParams...begin");
                    // Runs before playUrl so that any bitrate or resolution lowering is already in
                    // the helper's profile when the URL is built.
                    this.service.updateSignalStrength();
                    Logger.verbose("LiveTVPlayServiceImpl", "changePlayParams...end");
                    this.service.playerHelper.playUrl(channel.getId());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
