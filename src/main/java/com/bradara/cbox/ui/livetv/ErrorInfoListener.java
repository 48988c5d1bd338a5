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
        // retryCount is overwritten with whatever handleStatus derives from the content, and
        // content may be null.
        handler.activity.retryCount = handler.activity.handleStatus(content);
        Logger.info("LiveTVPlayActivity", (new StringBuilder(" mErrorType = ")).append(handler.activity.retryCount).toString());
        handler.activity.hideLoading();

        // A value of 1 also opens the drawer.
        if (handler.activity.retryCount == 1) {
            handler.activity.openDrawer();
        }
    }
}
