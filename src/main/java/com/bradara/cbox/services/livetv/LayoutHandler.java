/*
 * Handler that recomputes the player surface layout on message 4097. This lets
 * LiveTvPlayHelper.setSurfaceSize move the view changes onto the thread that owns this handler.
 */
package com.bradara.cbox.services.livetv;

import android.os.Message;

final class LayoutHandler extends BaseHandler {
    final LiveTvPlayHelper player;

    LayoutHandler(LiveTvPlayHelper player) {
        super((byte) 0);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 4097:
                this.player.updateSurfaceLayout();
                break;
            default:
                break;
        }
    }
}
