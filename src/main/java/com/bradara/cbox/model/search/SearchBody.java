/*
 * Body of a search request, wrapping one SearchParams created with the object inside a body
 * element; the parameters are changed through the object that getParams returns.
 */
package com.bradara.cbox.model.search;

public final class SearchBody extends XmlNode {
    private SearchParams params = new SearchParams();

    public SearchParams getParams() {
        return params;
    }

    @Override
    public String toXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<body>");
        buffer.append(params.toXml());
        buffer.append("</body>");

        return buffer.toString();
    }

}
