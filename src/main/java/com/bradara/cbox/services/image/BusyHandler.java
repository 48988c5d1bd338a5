package com.bradara.cbox.services.image;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步处理搜索请求.
 */
class BusyHandler extends Handler {

    final SearchServiceImpl owner;

    /**
     * 标识繁忙状态.
     */
    private boolean busy = false;

    /**
     * 异步处理.
     *
     * @param owner 宿主
     * @param looper 线程
     */
    public BusyHandler(SearchServiceImpl owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * 设置忙碌状态.
     *
     * @param busy true 设置 false 置空
     */
    public void setBusy(boolean busy) {
        // SearchHandler sets this true for the duration of each message and false afterwards.
        this.busy = busy;
    }
}
