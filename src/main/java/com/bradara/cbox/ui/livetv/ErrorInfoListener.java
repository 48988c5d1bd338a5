package com.bradara.cbox.ui.livetv;

import com.bradara.cbox.services.livetv.StringCallback;
import com.bradara.cbox.util.Logger;

final class ErrorInfoListener implements StringCallback {
    final PlayerHandler handler;

    ErrorInfoListener(PlayerHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onUrlResolved(String content) {
        if (content != null) {
            String s = (new StringBuilder("1280 einfo = ")).append(content).toString();
        }
        // retryCount is overwritten with whatever access$3600 derives from the content, and
        // content may be null.
        handler.activity.retryCount = LiveTVPlayActivity.access$3600(handler.activity, content);
        Logger.info("LiveTVPlayActivity", (new StringBuilder(" mErrorType = ")).append(handler.activity.retryCount).toString());
        LiveTVPlayActivity.access$200(handler.activity);

        // A value of 1 also calls access$3700.
        if (handler.activity.retryCount == 1) {
            LiveTVPlayActivity.access$3700(handler.activity);
        }
    }
}
