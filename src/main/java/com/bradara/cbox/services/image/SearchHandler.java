/*
 * Handles search messages on the worker looper of SearchServiceImpl: a keyword message starts a
 * new search, a page message fetches one more page of one type, and a next-page message fetches a
 * page and queues itself again until enough entries are gathered or pages run out. The busy flag
 * is set while each message is handled.
 */
package com.bradara.cbox.services.image;

import android.os.Looper;
import android.os.Message;

/**
 * 异步处理搜索请求.
 */
final class SearchHandler extends BusyHandler {

    final SearchServiceImpl owner2;

    /**
     * 消息类型：提交搜索请求.
     */
    static final int MSG_SEARCH = 0x1001;
    /**
     * 异步处理.
     *
     * @param owner 宿主
     * @param searchServiceImpl 宿主
     * @param looper 线程
     */
    SearchHandler(SearchServiceImpl owner, SearchServiceImpl searchServiceImpl, Looper looper) {
        super(owner, looper);
        owner2 = searchServiceImpl;
    }

    /**
     * 消息类型：提交搜索结果分页请求.
     */
    static final int MSG_SEARCH_PAGE = 0x2001;
    /**
     * 消息类型：提交搜索结果后续查询请求.
     */
    static final int MSG_SEARCH_NEXT_PAGE = 0x3001;

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMessage(Message msg) {
        setBusy(true);
        switch (msg.what) {
        case MSG_SEARCH_PAGE:
            int rank = (Integer) msg.obj;
            try {
                // An error on a single page is only printed; no end notification is sent.
                owner2.searchNextPageFromStb(rank);
            } catch (SearchException e) {
                e.printStackTrace();
            } catch (MessageParseException e) {
                e.printStackTrace();
            }
            break;
        case MSG_SEARCH:
            String text2 = (String) msg.obj;
            if (null != text2){
                try {
                    owner2.searchFromStb(text2);
                } catch (SearchException e) {
                    e.printStackTrace();
                    // A failed keyword search, an empty keyword included, still posts the end
                    // notification, so a listener that got the start notification is told the
                    // search ended.
                    owner2.notifySearchEnd();
                }
            }
            break;
        case MSG_SEARCH_NEXT_PAGE:
            int rank1 = (Integer) msg.obj;
            try {
                CatalogSearcher _tSearcher =
                        owner2.searchNextPageFromStb(rank1);
                if (null != _tSearcher) {
                    // 取回数据小于一页，发起后续查询
                    if ((_tSearcher.getResults()).size() < 4) {
                        if (_tSearcher.getPage() <= _tSearcher.getMaxPage()){
                            owner2.searchHandler.removeMessages(SearchHandler.MSG_SEARCH_PAGE);
                            Message message = owner2.searchHandler.obtainMessage(SearchHandler.MSG_SEARCH_NEXT_PAGE, rank1);
                            owner2.searchHandler.sendMessage(message);
                        }
                    }
                }
            } catch (SearchException e) {
                e.printStackTrace();
            } catch (MessageParseException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
        setBusy(false);
    }
}
