package com.bradara.cbox.services.image;

import java.util.List;

/**
 * 提交搜索结果.
 */
final class NotifyResultsTask implements Runnable {

    final SearchServiceImpl owner;

    private final List entries;

    private final List pointResults;

    private final List liveResults;

    private final List replayResults;

    /**
     * 实例化通知任务.
     *
     * @param owner 宿主
     * @param entryList 结果
     * @param pointList 点播结果
     * @param liveList 直播结果
     * @param replayList 回看结果
     */
    NotifyResultsTask(SearchServiceImpl owner, List entryList, List pointList, List liveList, List replayList) {
        // A list is null when that category failed to parse. The lists are the searchers' own,
        // which later pages keep appending to from the worker thread.
        this.owner = owner;
        entries = entryList;
        pointResults = pointList;
        liveResults = liveList;
        replayResults = replayList;
    }

    /**
     * 通知侦听器搜索结果.
     */
    @Override
    public void run() {
        // With no listener set, the results are dropped.
        if (null != owner.listener) {
            owner.listener.onResults(pointResults, liveResults, replayResults);
        }
    }
}
