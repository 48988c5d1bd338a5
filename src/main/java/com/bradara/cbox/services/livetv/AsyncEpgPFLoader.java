/*
 * Runs EpgLoadTask jobs one at a time on a single worker thread fed by an unbounded queue. Before
 * it adds a task, it drops a still-queued task for the same view that holds another program. The
 * tasks read this loader's fields: epgSource and epgCache supply schedules, channelMap maps titles
 * to items with urls, and mainHandler carries results back to the thread that built the loader, so
 * that thread needs a Looper. stop() shuts the executor down, and the executor is never recreated.
 */
package com.bradara.cbox.services.livetv;

import android.os.Handler;

import com.bradara.cbox.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步加载频道PF节目信息
 *
 * @see EpgLoadTask
 * @see ChannelService
 * @see EpgCache
 */
public final class AsyncEpgPFLoader {

    private int poolSize = 1;

    /**
     * 任务队列
     *
     * @see EpgLoadTask
     */
    private LinkedBlockingQueue taskQueue;
    /**
     * @see Handler
     */
    Handler mainHandler = new Handler();
    /**
     * 线程池
     *
     * @see EpgLoadTask
     */
    private ThreadPoolExecutor executor;
    /**
     * 频道管理器
     *
     * @see ChannelService
     */
    ChannelService epgSource;
    /**
     * @see EpgCache
     */
    EpgCache epgCache = EpgCache.getInstance();
    /**
     * @see com.selnelor.dlna.model.DlnaItem
     */
    HashMap channelMap = new HashMap();

    public AsyncEpgPFLoader(final ChannelService m) {

        this.epgSource = m;
        poolSize = 1;
        poolSize = 1;
        taskQueue = new LinkedBlockingQueue();
        // Core and maximum size are both 1 and the queue is unbounded, so execute() never starts a
        // second thread; it queues instead, and tasks run in submission order.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, taskQueue);
    }

    /**
     * shutdownNow interrupts a running task and discards the queued ones; any later submission is
     * rejected.
     */
    public final void stop() {
        Logger.debug("AsyncEpgPFLoader", "stop......");
        if (executor != null)
            executor.shutdownNow();
        epgCache.clear();
    }

    /**
     * 添加加载任务，同一view上等待中的其他节目的任务会被移除
     *
     * @param task 加载任务
     * @see EpgLoadTask
     */
    public final void submitTask(EpgLoadTask task) {
        // A task without a program or callback is ignored.
        if ((task != null) && (task.program != null) && (task.callback != null)) {
            synchronized (taskQueue) {
                Logger.debug("AsyncEpgPFLoader", "add task: " + task.program.getUrl());
                Logger.debug("AsyncEpgPFLoader", "add task: ChannelName :" + task.program.getTitle());
                Iterator i = taskQueue.iterator();
                while (i.hasNext()) {
                    Runnable r = (Runnable) i.next();
                    if (!(r instanceof EpgLoadTask))
                        continue;

                    EpgLoadTask sr = (EpgLoadTask) r;
                    // Only the first queued task with the same non-null view is examined. It is
                    // removed if its program differs and kept if the program is the same; the new
                    // task is executed in either case.
                    if ((task.view != null) && (task.view == sr.view)) {
                        if (task.program != sr.program) {
                            taskQueue.remove(sr);
                            Logger.debug("AsyncEpgPFLoader", " mView remove task: " + sr.program.getUrl());
                        } else {
                            Logger.debug("AsyncEpgPFLoader", "not need add task to list.");
                        }
                        break;
                    }
                }

                // After stop(), execute throws RejectedExecutionException; it is printed and the
                // task is dropped.
                try {
                    //将任务添加到任务队列，并开始执行
                    executor.execute(task);
                } catch (RejectedExecutionException localRejectedExecutionException) {
                    localRejectedExecutionException.printStackTrace();
                }
                return;
            }
        }
    }
}
