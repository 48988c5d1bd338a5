/*
 * Runs on the loader's worker thread to give one MediaItem an EPG url and a current and next
 * schedule entry. It then posts a ViewCallbackTask with the item to the loader's mainHandler,
 * whether or not a url or schedule was found. The url comes from the item itself or from
 * loader.channelMap by title. The schedule list comes from loader.epgCache or, on a miss, from
 * epgSource.
 */
package com.bradara.cbox.services.livetv;

import android.text.format.Time;
import android.view.View;

import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.model.media.TimeInfo;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.StringUtils;

import java.util.Iterator;
import java.util.List;

/*
 * 更新频道及节目信息任务，提供异步更新接口
 */
public final class EpgLoadTask implements Runnable {
    /**
     * These fields are package-private so AsyncEpgPFLoader.submitTask can check program, callback
     * and view when queueing.
     */
    ProgramCallback callback;
    MediaItem program;
    View view;
    final AsyncEpgPFLoader loader;

    public EpgLoadTask(AsyncEpgPFLoader loader, MediaItem program, View view, ProgramCallback callback) {
        this.loader = loader;
        this.program = program;
        this.view = view;
        this.callback = callback;
    }

    /**
     * 从缓存的EpgList中获取当前及下一个节目信息
     */
    private void fillSchedule() {
        // On a cache miss, the list is fetched from epgSource and cached, keyed by url, as
        // returned.
        List cached = loader.epgCache.get(program.getUrl());
        if (cached == null) {
            cached = loader.epgSource.getEpgList(program.getUrl());
            loader.epgCache.put(program.getUrl(), cached);
        }
        if (cached != null) {
            Time t = new Time();
            t.switchTimezone(Time.getCurrentTimezone());
            t.setToNow();
            long now = t.toMillis(true);
            TimeInfo pinfo;
            for (Iterator i = cached.iterator(); i.hasNext(); ) {
                pinfo = (TimeInfo) i.next();
                long start = pinfo.getTime().toMillis(true);
                // getPosition is the entry's length in seconds: an entry at 20:00 with 3600 ends
                // at 21:00.
                long end = start + 1000 * pinfo.getPosition();
                //当前正播放，设置为start节目单信息
                if ((start <= now) && (end > now)) {
                    program.setStartTime(pinfo);
                    //紧接着下一个，设置为end节目单信息
                } else if (start > now) {
                    TimeInfo f = program.getStartTime();
                    if (f != null) {
                        Time ft = f.getTime();
                        if (ft != null) {
                            long fStart = ft.toMillis(true) + 1000 * f.getPosition();
                            if (start == fStart) {
                                program.setEndTime(pinfo);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    public final void run() {
        /**
         * 如果没有url信息，同时，每个频道只需要获取一次url信息
         */
        MediaItem vp = this.program;
        if (vp != null) {
            Logger.info("AsyncEpgPFLoader", "MCh = " + vp.getTitle());
        }
        boolean hasUrl = false;
        MediaItem proc = this.program;
        if (proc != null) {
            if (!StringUtils.isEmpty(proc.getUrl())) {
                //不为空
                hasUrl = true;
            } else {
                // If a title is missing from channelMap, every task for it calls getEpgFiles again
                // and merges the result into the map.
                com.selnelor.dlna.model.DlnaItem item = (com.selnelor.dlna.model.DlnaItem) loader.channelMap.get(proc.getTitle());
                if (item == null) {
                    //重新扫描一次url信息
                    loader.channelMap.putAll(loader.epgSource.getEpgFiles());
                    item = (com.selnelor.dlna.model.DlnaItem) loader.channelMap.get(proc.getTitle());
                }
                // Only a non-empty item.getUrl() becomes the url. Otherwise hasUrl stays false and no
                // schedule is loaded.
                if ((item != null) && StringUtils.isNotEmpty(item.getUrl())) {
                    // The url is stored on the item, so later tasks for it take the url branch and
                    // skip the map.
                    proc.setUrl(item.getUrl());
                    hasUrl = true;
                }
            }
        }
        //已经获取到对应的url
        if (hasUrl) {
            MediaItem curProgram = this.program;
            boolean epgOK;

            Time now = new Time();
            now.setToNow();
            TimeInfo startInfo = curProgram.getStartTime();
            TimeInfo endInfo = curProgram.getEndTime();
            epgOK = false;
            // The stored pair is kept while now lies from the start entry's time up to, but not
            // including, the next entry's time, which is when the current programme ends.
            if ((startInfo != null) && (endInfo != null)) {
                Time startTime = startInfo.getTime();
                Time endTime = endInfo.getTime();
                if ((startTime != null) && (endTime != null)
                        && (Time.compare(startTime, now) <= 0) && (Time.compare(now, endTime) < 0)) {
                    epgOK = true;
                }
            }
            //节目单信息不存在？
            if (!epgOK) {
                // Both are cleared first so that fillSchedule's next-entry check compares against
                // this pass's current entry, not a stale one.
                this.program.setStartTime((TimeInfo) null);
                this.program.setEndTime((TimeInfo) null);
                //加载频道节目单
                Logger.info("AsyncEpgPFLoader", "加载PF信息....");
                fillSchedule();
                Logger.info("AsyncEpgPFLoader", "查看pf信息...");
                TimeInfo pinfo = this.program.getStartTime();
                TimeInfo finfo = this.program.getEndTime();
                // If either entry is still missing, the cached list is dropped and fetched once
                // more from epgSource; no further retry follows.
                if (pinfo == null || finfo == null) {
                    Logger.info("AsyncEpgPFLoader", "p or f is null......");
                    String filename = this.program.getUrl();
                    if (filename != null)
                        loader.epgCache.remove(filename);
                    //进行重新加载
                    fillSchedule();
                }
            }
        }
        //显示更新数据信息
        loader.mainHandler.post(new ViewCallbackTask(loader, callback, this.program, view));
    }
}
