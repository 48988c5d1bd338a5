/*
 * Detailed record of one search result, holding a numeric type, platform, start and end
 * date-times, service and channel identifiers, descriptive text and credits. toXml turns it into a
 * content element whose children appear in a fixed order. Three fields, category, alternateName
 * and status, are stored but never written by toXml. Several others can be set but only leave the
 * object through toXml.
 */
package com.bradara.cbox.model.search;

public final class ContentItem {
    /**
     * Written as a plain number by the int overload of xmlElement, e.g. type 2 gives
     * <type>2</type>; it stays 0 until setType runs.
     */
    private int type;
    private String platform;
    private String category;
    private String alternateName;
    private String description;
    private String startDateTime;
    private String endDateTime;
    private String serviceId;
    private String channelName;
    /**
     * Serialized under the tag TSId, so the field name and the XML tag name differ.
     */
    private String tsId;
    private String business;
    private String status;
    private String name;
    private String keywords;
    private String viewpoints;
    private String duration;
    private String imageUrl;
    private String source;
    private String tags;
    private String director;
    private String actors;
    private String duber;
    private String countryOfOrigin;
    private String items;
    private String folderName;
    private String year;

    /**
     * All string fields start null and type starts at 0; toXml still writes an empty element for
     * each null field.
     */
    public ContentItem() {
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTsId() {
        return tsId;
    }

    public void setTsId(String tsId) {
        this.tsId = tsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDuration() {
        return duration;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getDirector() {
        return director;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActors() {
        return actors;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuber() {
        return duber;
    }

    /**
     * year has no getter; toXml is the only reader.
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Builds one content element. Every serialized field goes through XmlMessage.xmlElement, which
     * escapes the text and writes an empty element for null. The set and order of child tags is
     * therefore the same for every object, and only the text inside them changes.
     */
    public String toXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<content>");
        // Child order is fixed by these appends: name, type and platform first, then schedule and
        // channel data, then media and credit fields. Reordering the appends changes the output.
        buffer.append(XmlMessage.xmlElement("name", name));
        buffer.append(XmlMessage.xmlElement("type", type));
        buffer.append(XmlMessage.xmlElement("platform", platform));

        // category and alternateName are skipped between platform and description, so they are
        // never part of the output.
        buffer.append(XmlMessage.xmlElement("description", description));
        buffer.append(XmlMessage.xmlElement("startDateTime", startDateTime));
        buffer.append(XmlMessage.xmlElement("endDateTime", endDateTime));
        buffer.append(XmlMessage.xmlElement("serviceId", serviceId));
        buffer.append(XmlMessage.xmlElement("channelName", channelName));
        buffer.append(XmlMessage.xmlElement("TSId", tsId));
        // status is skipped after business and is never serialized.
        buffer.append(XmlMessage.xmlElement("business", business));

        // Media and credit fields follow, with year placed between duration and keywords.
        buffer.append(XmlMessage.xmlElement("imageUrl", imageUrl));
        buffer.append(XmlMessage.xmlElement("duration", duration));
        buffer.append(XmlMessage.xmlElement("year", year));
        buffer.append(XmlMessage.xmlElement("keywords", keywords));
        buffer.append(XmlMessage.xmlElement("viewpoints", viewpoints));
        buffer.append(XmlMessage.xmlElement("source", source));
        buffer.append(XmlMessage.xmlElement("tags", tags));
        buffer.append(XmlMessage.xmlElement("director", director));
        buffer.append(XmlMessage.xmlElement("actors", actors));
        // items is one string written as the text of a single element, not as a list of child
        // elements.
        buffer.append(XmlMessage.xmlElement("items", items));
        buffer.append(XmlMessage.xmlElement("duber", duber));
        buffer.append(XmlMessage.xmlElement("countryOfOrigin", countryOfOrigin));
        buffer.append(XmlMessage.xmlElement("folderName", folderName));

        buffer.append("</content>");
        return buffer.toString();
    }

    /**
     * keywords, viewpoints, source, tags, items, countryOfOrigin and folderName have setters but
     * no getters, so their values leave the object only through toXml.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setViewpoints(String viewpoints) {
        this.viewpoints = viewpoints;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setDuber(String duber) {
        this.duber = duber;
    }

    public void setCountryOfOrigin(String countryOfOrigin) {
        this.countryOfOrigin = countryOfOrigin;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

}
