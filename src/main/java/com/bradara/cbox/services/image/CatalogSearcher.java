/*
 * Runs a paged keyword search of one content type against a catalog server over HTTP and gathers
 * the matching entries. The constructor fixes the keyword, the business name for the type and a
 * timestamp. Each searchPage call sets the page index on the request, buildPost turns it into an
 * XML post, and doSearch sends it and parses the XML reply. The reply's page counters then advance
 * page and maxPage. Items from every page go into one shared results list, filtered by type
 * against the constructor timestamp, so callers keep calling searchPage until it returns false.
 */
package com.bradara.cbox.services.image;

import android.content.Context;
import android.text.format.Time;

import com.bradara.cbox.model.search.CatalogBody;
import com.bradara.cbox.model.search.CatalogResponse;
import com.bradara.cbox.model.search.ContentEntry;
import com.bradara.cbox.model.search.ContentItem;
import com.bradara.cbox.model.search.SearchBody;
import com.bradara.cbox.model.search.SearchRequest;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.videolan.vlc.VLCApplication;

public final class CatalogSearcher {

    /**
     * 搜索条件.
     */
    private SearchRequest request;

    /**
     * 下一次查询的页.
     */
    private int page;

    /**
     * 搜索结果.
     */
    private List<ContentEntry> results;

    /**
     * 总共的页数.
     */
    private int maxPage;

    /**
     * 点播 直播 回看.
     */
    private int type;

    /**
     * 当前时间.
     */
    private String time;

    /**
     * 实例化按关键字和一页开始的序号进行查询
     *
     * @param keyword
     *            关键字
     * @param type
     *            点播 直播 回看
     */
    public CatalogSearcher(String keyword, int type) {
        // results is a synchronized Vector that is never cleared, so it holds the entries of every
        // page fetched so far; page and maxPage both start at 1, so the first searchPage call
        // always sends a request.
        this.results = new Vector<ContentEntry>();
        this.maxPage = 1;
        this.page = 1;
        this.type = type;

        String areaname = null;
        // A type other than 101, 102 or 103 leaves areaname null, so no business is set on the
        // request and searchPage keeps none of the items for it.
        switch (this.type) {
        case 101:
            areaname = "点播";
            break;
        case 102:
            areaname = "直播";
            break;
        case 103:
            areaname = "回看";
            break;
        default:
            break;
        }

        request = new SearchRequest();
        ((SearchBody) request.getBody()).getParams().setWord(keyword);
        ((SearchBody) request.getBody()).getParams().setBusiness(areaname);
        // The sequence header is the calling thread's CPU time in milliseconds from SystemClock,
        // not wall-clock time.
        request.getHeader().setSequence(String.valueOf(android.os.SystemClock.currentThreadTimeMillis()));

        // Now is captured once, with fixed-width fields from year down to second, so every page of
        // this searcher is filtered against the same instant; the string comparisons below give
        // time order only when item times use this same layout.
        Time curTime = new Time(Time.getCurrentTimezone());
        curTime.setToNow();
        time = curTime.format("%Y-%m-%d %H:%M:%S");
    }

    /**
     * Fetches the next page if one remains and returns true when a request was sent, false once
     * page has passed maxPage; true does not mean items were added, since live and replay items
     * may all be filtered out. A failure throws before page and maxPage change.
     */
    public boolean searchPage() throws SearchException, MessageParseException {
        Logger.debug(CatalogSearcher.class.getSimpleName(), "page" + page);
        Logger.debug(CatalogSearcher.class.getSimpleName(), "page" + maxPage);
        boolean mflag = false;
        if (page <= maxPage) {

            mflag = true;

            ((SearchBody) request.getBody()).getParams().setPageIndex(page);

            // 提交请求
            CatalogResponse response = doSearch();
            // The counters come from the reply, not from local increments: pageIndex 1 with
            // totalPages 3 makes page 2 and maxPage 3; after page 3, page becomes 4 and the next
            // call sends nothing. A reply with totalPages 0 leaves page at 1, sets maxPage to 0
            // and so ends the search.
            int _newPage = ((CatalogBody) response.getBody()).getContents().getPageIndex();
            int _newMaxPage = ((CatalogBody) response.getBody()).getContents().getTotalPages();
            maxPage = _newMaxPage;
            if (_newPage <= _newMaxPage) {
                page = _newPage + 1;
            }
            // 解析结果
            for (ContentItem item : (List<ContentItem>) ((CatalogBody) response.getBody())
                    .getContents().getItems()) {
                ContentEntry contentEntry;
                contentEntry = new ContentEntry();
                contentEntry.setItem(item);
                // The rank set below marks the type (2 VOD, 3 live, 4 replay) and is the value
                // submitRequest checks before acting on an entry.
                contentEntry.setId(item.getName());
                contentEntry.setSubtitle(item.getAlternateName());
                contentEntry.setLabel(item.getImageUrl());
                switch (type) {
                case 101:
                    contentEntry.setRank(2);
                    // VOD items are always kept, with the alternate name inside the URI.
                    contentEntry.setUri(String.format(Locale.getDefault(), "vod://%s", item.getAlternateName()));
                    results.add(contentEntry);
                    break;
                case 102:
                    contentEntry.setRank(3);
                    contentEntry.setUri(String.format(Locale.getDefault(), "livetv://tsID=%s,serviceID=%s",
                            StringUtils.nullToEmpty(item.getTsId()), StringUtils.nullToEmpty(item.getServiceId())));
                    // 判断当前时间是否在播放时间内
                    boolean _isCurrentTV = false;
                    // A live item is kept only while it is on air: its start time is at or before
                    // the captured now and its end time is after it; an item lacking either time
                    // is dropped.
                    if (null != contentEntry.getItem() && null != contentEntry.getItem().getStartDateTime()
                            && null != contentEntry.getItem().getEndDateTime()) {
                        String _startTime = contentEntry.getItem().getStartDateTime();
                        String _endTime = contentEntry.getItem().getEndDateTime();
                        if (null != _startTime && null != _endTime && _startTime.compareTo(time) <= 0 && _endTime.compareTo(time) > 0) {
                            _isCurrentTV = true;
                        }
                    }
                    if (_isCurrentTV) {
                        results.add(contentEntry);
                    }
                    break;
                case 103:
                    contentEntry.setRank(4);
                    contentEntry.setUri(String.format(Locale.getDefault(), "tvod://%s", item.getAlternateName()));
                    // 判断播放结束时间是否早于当前时间
                    boolean _isEndShow = false;
                    // A replay item is kept only once its end time is strictly before the captured
                    // now; an item without an end time is dropped, and one ending exactly now is
                    // not kept yet.
                    if (null != contentEntry.getItem() && null != contentEntry.getItem().getEndDateTime()) {
                        String _endTime = contentEntry.getItem().getEndDateTime();
                        if (null != _endTime && _endTime.compareTo(time) < 0) {
                            _isEndShow = true;
                        }
                    }
                    if (_isEndShow) {
                        results.add(contentEntry);
                    }
                    break;
                default:
                    break;
                }
            }
        }
        return mflag;
    }

    /**
     * 执行搜索.
     *
     * @return 搜索结果
     * @throws SearchException 网络异常
     * @throws MessageParseException 解析异常
     */
    private CatalogResponse doSearch() throws SearchException, MessageParseException {
        // Each call builds its own client and shuts its connection manager down in finally, so no
        // connection is kept between pages.
        Logger.debug(CatalogSearcher.class.getSimpleName(), "doSearch...begin..."
                + android.os.SystemClock.currentThreadTimeMillis());
        CatalogResponse _result = null;
        DefaultHttpClient httpDefaultHttpClient = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            httpDefaultHttpClient = new DefaultHttpClient();
            // The connect timeout is 5000 ms and the read timeout 3000 ms; a timeout raises an
            // IOException, which is reported as SearchException.
            httpDefaultHttpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpDefaultHttpClient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 3000);
            Logger.debug(CatalogSearcher.class.getSimpleName(), "doSearch...组装httppost..."
                    + android.os.SystemClock.currentThreadTimeMillis());
            HttpPost httpPost = buildPost();
            Logger.info(CatalogSearcher.class.getSimpleName(), "search url = " + httpPost.getURI());
            Logger.debug(CatalogSearcher.class.getSimpleName(), "doSearch...execute..."
                    + android.os.SystemClock.currentThreadTimeMillis());
            HttpResponse httpResponse = httpDefaultHttpClient
                    .execute(httpPost);
            Logger.debug(CatalogSearcher.class.getSimpleName(), "doSearch...execute...end.."
                    + android.os.SystemClock.currentThreadTimeMillis());
            HttpEntity entity = httpResponse.getEntity();
            inputStreamReader = new InputStreamReader(entity.getContent(),
                    "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            byteArrayOutputStream = new ByteArrayOutputStream();
            outputStreamWriter = new OutputStreamWriter(
                    byteArrayOutputStream);
            bufferedWriter = new BufferedWriter(
                    outputStreamWriter);
            // readLine strips line endings, so the body is joined without newlines and re-encoded
            // in the platform default charset before the parser reads it back as bytes.
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                bufferedWriter.write(line);
            }
            bufferedWriter.flush();
            byteArrayInputStream = new ByteArrayInputStream(
                    byteArrayOutputStream.toByteArray());
            _result = (CatalogResponse) new XmlMessageParser()
                    .parse2(byteArrayInputStream);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Logger.debug(CatalogSearcher.class.getSimpleName(), "doSearch...ClientProtocolException...");
            throw new SearchException("SearchException:ClientProtocolException");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.debug(CatalogSearcher.class.getSimpleName(), "doSearch...IOException...");
            Logger.debug(CatalogSearcher.class.getSimpleName(), "IOException e" + e.toString());
            throw new SearchException("SearchException:IOException");
        } finally {
            // Each close has its own try, so one failing close does not stop the others or the
            // client shutdown.
            if (null != inputStreamReader) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != byteArrayOutputStream) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != outputStreamWriter) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufferedWriter) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != byteArrayInputStream) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != httpDefaultHttpClient) {
                httpDefaultHttpClient.getConnectionManager().shutdown();
            }
            Logger.debug(CatalogSearcher.class.getSimpleName(), "doSearch eng..."
                    + android.os.SystemClock.currentThreadTimeMillis());
        }
        return _result;
    }

    /**
     * 组装.
     *
     * @return 请求
     */
    private HttpPost buildPost() {
        // Every request goes to the catalog address of the "softinfo" setting "catalog_host"
        // (catalog-search.example:8080 unless set), with the request XML sent as the UTF-8 body.
        HttpPost httpPost = new HttpPost("http://" + VLCApplication.getAppContext().getSharedPreferences("softinfo",
                Context.MODE_PRIVATE).getString("catalog_host", "catalog-search.example:8080") + "/catalog");
        // The XML carries the page index that searchPage sets just before, so setPageIndex must
        // come before buildPost.
        String _xml = request.toXml();
        Logger.debug(CatalogSearcher.class.getSimpleName(), "xml = " + _xml);
        try {
            StringEntity entity = new StringEntity(_xml, "UTF-8");
            httpPost.addHeader("Content-Type", "text/xml");
            httpPost.setEntity(entity);
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    /**
     * 搜索结果的集合.
     *
     * @return 搜索结果的集合
     */
    public List<ContentEntry> getResults() {
        // Returns the list itself, not a copy: later pages keep appending to the same object that
        // earlier page notifications gave to the listener.
        return results;
    }

    /**
     * 下一次查询的页.
     *
     * @return 下一次查询的页
     */
    public int getPage() {
        // After a fetch this is one past the page received; while it is not above getMaxPage,
        // another searchPage call sends a request.
        return page;
    }

    /**
     * 总共的页数.
     *
     * @return 总共的页数
     */
    public int getMaxPage() {
        return maxPage;
    }
}
