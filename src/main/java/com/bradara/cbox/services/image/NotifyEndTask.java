/*
 * Posted to the main handler by notifySearchEnd so the listener's onSearchEnd runs on that thread;
 * with no listener set it does nothing.
 */
package com.bradara.cbox.services.image;

/**
 * 通知搜索结束.
 */
final class NotifyEndTask implements Runnable {

    final SearchServiceImpl owner;

    /**
     * 实例化通知任务.
     *
     * @param owner 宿主
     */
    NotifyEndTask(SearchServiceImpl owner) {
        this.owner = owner;
    }

    /**
     * 通知侦听器搜索结束.
     */
    @Override
    public void run() {
        if (null != owner.listener) {
            owner.listener.onSearchEnd();
        }
    }
}
