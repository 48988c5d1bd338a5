/*
 * Search query parameters, written as a searcher element with one child per field. Only word,
 * business and page index have setters. The other strings stay null and appear as empty elements,
 * and the page size stays 30.
 */
package com.bradara.cbox.model.search;

/**
 * 搜索请求
 */
public final class SearchParams {
    private String word;
    private String type;
    private String platform;
    private String systemModel;
    private String pageAccessEntry;
    /**
     * Default business value, sent unless setBusiness replaces it; it passes through the same
     * escaping helper as every other field.
     */
    private String business = "点播/直播/回看";
    private String regionCode;
    /**
     * Fixed at 30 items per page; no setter changes it.
     */
    private int pageItems = 30;
    /**
     * Pages count from 1.
     */
    private int pageIndex = 1;
    private String searchType;
    private String terminalType;
    private String cardId;
    private String ip;
    private String playType;

    public SearchParams() {

    }

    /**
     * Children are written in a fixed order starting with word, type, page-index and page-items.
     * page-index and page-items use hyphenated tags, while the other tags use camel case.
     */
    public String toXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<searcher>");
        buffer.append(XmlMessage.xmlElement("word", word));
        buffer.append(XmlMessage.xmlElement("type", type));
        buffer.append(XmlMessage.xmlElement("page-index", pageIndex));
        buffer.append(XmlMessage.xmlElement("page-items", pageItems));
        buffer.append(XmlMessage.xmlElement("platform", platform));
        buffer.append(XmlMessage.xmlElement("terminalType", terminalType));
        buffer.append(XmlMessage.xmlElement("systemModel", systemModel));
        buffer.append(XmlMessage.xmlElement("cardId", cardId));
        buffer.append(XmlMessage.xmlElement("searchType", searchType));
        buffer.append(XmlMessage.xmlElement("business", business));
        buffer.append(XmlMessage.xmlElement("pageAccessEntry", pageAccessEntry));
        buffer.append(XmlMessage.xmlElement("regionCode", regionCode));
        buffer.append(XmlMessage.xmlElement("ip", ip));
        buffer.append(XmlMessage.xmlElement("playType", playType));
        buffer.append("</searcher>");

        return buffer.toString();
    }

    /**
     * Values of 0 or below are ignored and the previous index is kept, e.g. setPageIndex(0) after
     * setPageIndex(3) leaves 3.
     */
    public void setPageIndex(int pageIndex) {
        if (pageIndex > 0) {
            this.pageIndex = pageIndex;
        }
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Null is stored as given and then gives an empty business element.
     */
    public void setBusiness(String business) {
        this.business = business;
    }

}
