/*
 * Paged list of search results with item and page totals, the current page index and a correction
 * keyword. It is written as a contents element: the attributes carry the counts and the keyword,
 * and the children are each item's content XML in list order.
 */
package com.bradara.cbox.model.search;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class ContentList {

    private int totalItems;
    private int totalPages;
    private int pageIndex;
    private String correctionKeyword;
    /**
     * Holds raw objects. toXml casts each one to ContentItem, so any other type added here fails
     * with ClassCastException when serializing, not when added.
     */
    private List items = new Vector();


    /**
     * With no items the element is still written, with its attributes and no children.
     */
    public ContentList() {
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setCorrectionKeyword(String correctionKeyword) {
        this.correctionKeyword = correctionKeyword;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List getItems() {
        return items;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String toXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<contents ");
        // Every attribute is followed by a space, including the last, so the opening tag ends with
        // a space before >.
        buffer.append(XmlMessage.xmlAttribute("total-items", totalItems)).append(" ");
        buffer.append(XmlMessage.xmlAttribute("total-pages", totalPages)).append(" ");
        buffer.append(XmlMessage.xmlAttribute("page-index", pageIndex)).append(" ");
        // The attribute is named correctionKeyWord, with a capital W, unlike the field.
        buffer.append(XmlMessage.xmlAttribute("correctionKeyWord", correctionKeyword)).append(" ");

        buffer.append(">");

        // contents
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            // Items are written in the order the list holds them.
            ContentItem item = (ContentItem) i.next();
            buffer.append(item.toXml());
        }
        buffer.append("</contents>");
        
        return buffer.toString();
    }

}
