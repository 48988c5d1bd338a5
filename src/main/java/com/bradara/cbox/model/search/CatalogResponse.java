/*
 * Response message preset to module CATALOG_SERVICE, version 1.0, a RESPONSE/CONTENT_SEARCH header
 * with sequence 0, and an empty catalog body.
 */
package com.bradara.cbox.model.search;

public final class CatalogResponse extends XmlMessage {

    public CatalogResponse() {
        setModule("CATALOG_SERVICE");
        setVersion("1.0");
        setHeader(new Header("0", "RESPONSE", "CONTENT_SEARCH"));
        setBody(new CatalogBody());
    }

}
