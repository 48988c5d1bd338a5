package com.bradara.cbox.upgrade;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for an upgrade query result, filled through setters. Most fields have setters only,
 * so toString is the one place they are read back.
 */
public final class UpgradeJson {

    private String respseStatus;
    private String respseDesc;
    private int    currentPage;
    private int    totalPage;
    private int    totalCount;
    private String apkFileUrl;
    private String appFilePackage;
    private String appNamePinyin;
    private String appType;
    private int    averageScore;
    private int    commentCount;
    private String description;
    private String developer;
    private int    downloadCount;
    private String id;
    private String language;
    private int    level;
    private String name;
    private int    price;
    private String publishTime;
    private int    size;
    private String system;
    private String version;
    /**
     * The three lists start empty and have no setter, so their getters never return null. They are
     * raw Lists, so element type is not checked.
     */
    private List   appImages  = new ArrayList<>();
    private List   appLogos   = new ArrayList<>();
    private List   appPosters = new ArrayList<>();

    /**
     * @return the apkFileUrl
     */
    public String getApkFileUrl() {
        return apkFileUrl;
    }

    /**
     * @param currentPage the currentPage to set
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * @param respseStatus the respseStatus to set
     */
    public void setRespseStatus(String respseStatus) {
        this.respseStatus = respseStatus;
    }

    /**
     * @return the appImages
     */
    public List getAppImages() {
        // Returns the live list, not a copy: anything a caller adds shows up in this object and in
        // toString. The same holds for getAppLogos and getAppPosters.
        return appImages;
    }

    /**
     * @param totalPage the totalPage to set
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * @param respseDesc the respseDesc to set
     */
    public void setRespseDesc(String respseDesc) {
        this.respseDesc = respseDesc;
    }

    /**
     * @return the appLogos
     */
    public List getAppLogos() {
        return appLogos;
    }

    /**
     * @param totalCount the totalCount to set
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * @param apkFileUrl the apkFileUrl to set
     */
    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    /**
     * @return the appPosters
     */
    public List getAppPosters() {
        return appPosters;
    }

    /**
     * @param averageScore the averageScore to set
     */
    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    /**
     * @param appFilePackage the appFilePackage to set
     */
    public void setAppFilePackage(String appFilePackage) {
        this.appFilePackage = appFilePackage;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param commentCount the commentCount to set
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * @param appNamePinyin the appNamePinyin to set
     */
    public void setAppNamePinyin(String appNamePinyin) {
        this.appNamePinyin = appNamePinyin;
    }

    /**
     * @param downloadCount the downloadCount to set
     */
    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * @param appType the appType to set
     */
    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * @param developer the developer to set
     */
    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param publishTime the publishTime to set
     */
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * @param system the system to set
     */
    public void setSystem(String system) {
        this.system = system;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints every field, including the full description and each list element's toString, so
        // the result can be long when logged.
        return "UpgradeJson [respseStatus=" + respseStatus + ", respseDesc=" + respseDesc + ", currentPage="
                + currentPage + ", totalPage=" + totalPage + ", totalCount=" + totalCount + ", apkFileUrl="
                + apkFileUrl + ", appFilePackage=" + appFilePackage + ", appImages=" + appImages + ", appLogos="
                + appLogos + ", appNamePinyin=" + appNamePinyin + ", appPosters=" + appPosters + ", appType="
                + appType + ", averageScore=" + averageScore + ", commentCount=" + commentCount + ", description="
                + description + ", developer=" + developer + ", downloadCount=" + downloadCount + ", id=" + id
                + ", language=" + language + ", level=" + level + ", name=" + name + ", price=" + price
                + ", publishTime=" + publishTime + ", size=" + size + ", system=" + system + ", version=" + version
                + "]";
    }

}
