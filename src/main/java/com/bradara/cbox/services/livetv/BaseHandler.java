/*
 * Android Handler base whose only usable constructor takes a byte argument it ignores.
 */
package com.bradara.cbox.services.livetv;

import android.os.Handler;

/**
 * 直播电视播放页面Handler
 * 
 */
class BaseHandler extends Handler {

    private BaseHandler() {
    }

    BaseHandler(byte unused) {
        this();
    }
}
