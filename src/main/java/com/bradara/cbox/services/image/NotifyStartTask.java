/*
 * Posted at the start of searchFromStb, so the listener's onSearchStart runs on the main handler's
 * thread before any result notification; nothing happens when no listener is set.
 */
package com.bradara.cbox.services.image;

/**
 * 通知搜索开始.
 */
final class NotifyStartTask implements Runnable {

    final SearchServiceImpl owner;

    /**
     * 实例化通知任务.
     *
     * @param owner 宿主
     */
    NotifyStartTask(SearchServiceImpl owner) {
        this.owner = owner;
    }

    /**
     * 通知侦听器搜索开始.
     */
    @Override
    public void run() {
        if (null != owner.listener) {
            owner.listener.onSearchStart();
        }
    }
}
