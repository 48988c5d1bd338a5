/*
 * Runs keyword searches over three content types on a worker thread and reports to one listener on
 * the thread that built the service. search and searchNextPage only queue messages for
 * SearchHandler, which calls searchFromStb or searchNextPageFromStb. Those use the three searcher
 * fields, replaced on each new search, and post notify tasks through mainHandler. submitRequest
 * hands a chosen entry to a DmcController and requests its category address on a new thread, and
 * cancel stops the image loader and the worker thread.
 */
package com.bradara.cbox.services.image;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.bradara.cbox.model.search.ContentEntry;
import com.bradara.cbox.services.dmc.DmcController;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Vector;

/**
 * 搜索服务.
 */
public final class SearchServiceImpl implements SearchCallbackHub {
    /**
     * 提交请求时使用的处理器.
     */
    private Handler handler = new Handler();

    /**
     * handler and mainHandler are bound to the looper of the constructing thread, so the service
     * must be built on a thread with a looper, and every listener callback runs there.
     */
    private Handler mainHandler;
    private HandlerThread workerThread;
    SearchResultListener listener;

    BusyHandler searchHandler;

    /**
     * 点播的搜索器.
     */
    CatalogSearcher pointSearcher;
    /**
     * 直播的搜索器.
     */
    CatalogSearcher liveSearcher;
    /**
     * 回看的搜索器.
     */
    CatalogSearcher replaySearcher;

    public SearchServiceImpl() {
        // result is declared below, but field initializers run before the constructor body, so the
        // loader already exists here.
        result.startLoaderThread();
        mainHandler = new Handler();

        // The thread must be started before getLooper, which waits for its looper; all search
        // messages are then handled in order on this one thread.
        workerThread = new HandlerThread("search_handler_thread");
        workerThread.start();

        searchHandler =
                new SearchHandler(this, this, workerThread.getLooper());
    }

    private AsyncImageLoader result = new AsyncImageLoader();

    /**
     * 搜索栏目的下一页.
     *
     * @param rank
     *            点播 回看 直播
     * @return CatalogSearcher
     * @throws SearchException
     *             搜索异常
     * @throws MessageParseException
     *             解析异常
     */
    CatalogSearcher searchNextPageFromStb(int rank) throws SearchException, MessageParseException {
        // Returns null for a rank other than 101, 102 or 103, or before the first search has built
        // the searchers; then, and when searchPage sends no request, no page notification is
        // posted.
        Logger.info(SearchServiceImpl.class.getSimpleName(),
                "searchNextPageFromStb...begin...");
        CatalogSearcher mCatalogSearcher = null;
        switch (rank) {
        case 101:
            mCatalogSearcher = pointSearcher;
            break;
        case 102:
            mCatalogSearcher = liveSearcher;
            break;
        case 103:
            mCatalogSearcher = replaySearcher;
            break;
        default:
            break;
        }
        if (null != mCatalogSearcher) {
            Logger.info(SearchServiceImpl.class.getSimpleName(),
                    "searchNextPageFromStb...mCatalogSearcher != null");
                if (mCatalogSearcher.searchPage()) {
                    List<ContentEntry> entries = mCatalogSearcher.getResults();
                    mainHandler
                            .post(new NotifyPageTask(this, rank, entries));
                }
        }
        Logger.info(SearchServiceImpl.class.getSimpleName(),
                "searchNextPageFromStb...end...");
        return mCatalogSearcher;
    }

    /**
     * 搜索结束.
     */
    void notifySearchEnd(){
        mainHandler.post(new NotifyEndTask(this));
    }

    /**
     * 搜索.
     *
     * @param keyword
     *            关键词
     * @throws SearchException
     *             搜索异常
     */
    void searchFromStb(String keyword) throws SearchException {
        // Builds new searchers for VOD, live and replay and fetches each one's first page in that
        // order on the worker thread. An empty keyword or a SearchException from any fetch leaves
        // the method before the results notification, after the start notification is already
        // posted.
        Logger.info(SearchServiceImpl.class.getSimpleName(),
                "searchFromStb...begin...");
        List<ContentEntry> results = null;
        List<ContentEntry> pointResults = null;
        List<ContentEntry> liveResults = null;
        List<ContentEntry> replayResults = null;

        // 开始搜索
        mainHandler.post(new NotifyStartTask(this));

        if (StringUtils.isNotEmpty(keyword)) {
            Logger.info(SearchServiceImpl.class.getSimpleName(),
                    "searchFromStb...keyword != null");
            pointSearcher = new CatalogSearcher(keyword, 101);
            liveSearcher = new CatalogSearcher(keyword, 102);
            replaySearcher = new CatalogSearcher(keyword, 103);
            results = new Vector<ContentEntry>();
            // A MessageParseException skips only this type and leaves its list null in the results
            // notification.
            try {
                pointSearcher.searchPage();
                pointResults = pointSearcher.getResults();
            } catch (MessageParseException e) {
                e.printStackTrace();
            }
            try {
                liveSearcher.searchPage();
                liveResults = liveSearcher.getResults();
                // 取回数据小于一页，发起后续查询
                if (null != liveResults) {
                    // Fewer than 4 live entries queues a chain of further page fetches; on the
                    // same thread it runs only after this method returns. VOD results get no such
                    // follow-up.
                    if (liveResults.size() < 4) {
                        searchHandler
                                .removeMessages(SearchHandler.MSG_SEARCH_PAGE);
                        Message message = searchHandler.obtainMessage(
                                SearchHandler.MSG_SEARCH_NEXT_PAGE, 102);
                        searchHandler.sendMessage(message);
                    }
                }
            } catch (MessageParseException e) {
                e.printStackTrace();
            }
            try {
                replaySearcher.searchPage();
                replayResults = replaySearcher.getResults();
                // 取回数据小于一页，发起后续查询
                if (null != replayResults) {
                    if (replayResults.size() < 4) {
                        searchHandler
                                .removeMessages(SearchHandler.MSG_SEARCH_PAGE);
                        Message message = searchHandler.obtainMessage(
                                SearchHandler.MSG_SEARCH_NEXT_PAGE, 103);
                        searchHandler.sendMessage(message);
                    }
                }
            } catch (MessageParseException e) {
                e.printStackTrace();
            }
        } else {
            throw new SearchException("keyword is null.");
        }
        // The lists passed are the searchers' own, so later page fetches extend them in place.
        mainHandler.post(new NotifyResultsTask(this, results, pointResults,
                liveResults, replayResults));

        Logger.info(SearchServiceImpl.class.getSimpleName(),
                "searchFromStb...end...");
    }

    /**
     * 获取图片异步加载工具.
     *
     * @return 图片异步加载工具
     */
    @Override
    public AsyncImageLoader getImageLoader() {
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void searchNextPage(int type) {
        // type is the search type (101 VOD, 102 live, 103 replay) whose next page is fetched; other
        // values fetch nothing. Each call drops the pending page message and waits 500 ms, so of
        // several rapid calls only the last is sent.
        searchHandler.removeMessages(SearchHandler.MSG_SEARCH_PAGE);
        Message message = searchHandler.obtainMessage(SearchHandler.MSG_SEARCH_PAGE, type);
        searchHandler.sendMessageDelayed(message, 500);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void search(String text) {
        // Dropping queued messages of all three kinds keeps page fetches meant for the previous
        // keyword from running against the new searchers; a message already being handled is not
        // interrupted.
        searchHandler.removeMessages(SearchHandler.MSG_SEARCH);
        searchHandler.removeMessages(SearchHandler.MSG_SEARCH_PAGE);
        searchHandler.removeMessages(SearchHandler.MSG_SEARCH_NEXT_PAGE);

        Message message = searchHandler.obtainMessage(SearchHandler.MSG_SEARCH, text);
        searchHandler.sendMessage(message);
    }

    /**
     * 提交请求到投屏器.
     * @param entry 内容
     * @return true 有效的内容
     */
    @Override
    public boolean submitRequest(ContentEntry entry) {
        // Returns true for any non-null entry, even one whose rank is outside 1 to 4 and so
        // triggers nothing; null gives false.
        boolean mflag = false;
        if (null != entry) {
            // 判断内容是否可点
            mflag = true;
            switch (entry.getRank()) {
            case 1:
            case 2:
            case 3:
            case 4:
                String uri = "";
                // 栏目中找不到地址时不发起访问
                boolean hasUri = true;
                if (null != entry && null != entry.getItem() && null != entry.getItem().getCategory()){

                    String category = entry.getItem().getCategory();
                    // The search for http starts at index 2, so a leading http is skipped and the
                    // URI is the part before the next one: for a 10-character category with a
                    // second http at index 6, uri is the first 6 characters. Without a second one,
                    // nothing is requested.
                    int sindex = category.indexOf("http", 2);
                    Logger.debug("SearchServiceImpl", "sindex = " + sindex);
                    if (sindex > 0){
                        uri = category.substring(0, sindex);
                    } else {
                        hasUri = false;
                    }
                }
                if (hasUri) {
                    Logger.debug("SearchServiceImpl", "uri = " + uri);
                    try {
                        URL url = new URL(uri);
                        new Thread(new HttpDownloadTask(this, url)).start();
                    } catch (MalformedURLException e1) {
                        Logger.debug("SearchServiceImpl", "uri = 2" + uri);
                        e1.printStackTrace();
                    }
                }
                // The entry's subtitle, which CatalogSearcher sets to the item's alternate name,
                // is the value given to the DmcController.
                uri = entry.getSubtitle();
                Log.i("SearchServiceImpl", " uri = " + uri);
                DmcController mDmcController = new DmcController(uri,
                        null, 0,
                        handler);
                mDmcController.start2();
                mDmcController.destroy();
                break;
            default:
                break;
            }
        }
        return mflag;
    }

    /**
     * cancel
     *
     * {@inheritDoc}
     */
    @Override
    public void cancel() {
        // Quitting the worker looper drops any queued search messages; the thread is not
        // restarted, so the service handles no more searches after cancel.
        if (null != result) {
            result.stopLoaderThread();
        }
        if (null != workerThread) {
            workerThread.quit();
        }
    }


}
