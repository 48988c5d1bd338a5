/*
 * Body of a catalog response: a result code and a content list, both created when the object is
 * built so they are never null, and written in that order inside a body element.
 */
package com.bradara.cbox.model.search;

public final class CatalogBody extends XmlNode {
    /**
     * 返回码
     */
    private Result result = new Result();

    /**
     * 内容列表
     */
    private ContentList contents = new ContentList();

    /**
     * Returns the list object itself, so the response is filled by changing it in place.
     */
    public ContentList getContents() {
        return contents;
    }

    public CatalogBody() {
    }

    public Result getResult() {
        return result;
    }

    @Override
    public String toXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<body>");
        buffer.append(result.toXml());
        buffer.append(contents.toXml());
        buffer.append("</body>");
        return buffer.toString();
    }

}
