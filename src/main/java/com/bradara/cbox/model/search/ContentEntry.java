/*
 * Plain holder for one search hit: id, title, subtitle, rank, label, uri and a ContentItem with
 * the details. It has no XML output of its own. Title and uri have setters but no getters, so they
 * can be written but not read back through this class.
 */
package com.bradara.cbox.model.search;

public final class ContentEntry {
    private String id;
    private String title;
    private String subtitle;
    private int rank;
    private String label;
    private ContentItem item;
    private String uri;

    public String getId() {
        return id;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setItem(ContentItem item) {
        this.item = item;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getRank() {
        return rank;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ContentItem getItem() {
        return item;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
