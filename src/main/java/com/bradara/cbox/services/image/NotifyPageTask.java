/*
 * Hands one search type's result list to the listener's onResultsPage on the main handler's
 * thread; searchNextPageFromStb posts one after each page request. The list is the searcher's own,
 * so it may have grown by the time the task runs.
 */
package com.bradara.cbox.services.image;

import java.util.List;

/**
 * 提交单页搜索结果.
 */
final class NotifyPageTask implements Runnable {

    final SearchServiceImpl owner;

    private final int type;

    private final List entries;

    /**
     * 实例化通知任务.
     *
     * @param owner 宿主
     * @param category 结果栏目
     * @param results 结果
     */
    NotifyPageTask(SearchServiceImpl owner, int category, List results) {
        this.owner = owner;
        this.type = category;
        entries = results;
    }

    /**
     * 通知侦听器单页搜索结果.
     */
    @Override
    public void run() {
        if (null != owner.listener) {
            owner.listener.onResultsPage(type, entries);
        }
    }
}
