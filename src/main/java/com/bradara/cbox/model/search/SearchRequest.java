/*
 * Search request message preset to module CONTENT_SEARCH, version 1.0, a REQUEST/CONTENT_SEARCH
 * header with sequence 0, and an empty search body.
 */
package com.bradara.cbox.model.search;

public final class SearchRequest extends XmlMessage {

    public SearchRequest() {
        setModule("CONTENT_SEARCH");
        setVersion("1.0");
        setHeader(new Header("0", "REQUEST", "CONTENT_SEARCH"));
        setBody(new SearchBody());
    }

}
