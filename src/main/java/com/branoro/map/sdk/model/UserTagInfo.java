package com.branoro.map.sdk.model;

import java.io.Serializable;

/**
 * A tab (page) of the user's workplace: what it is (tagType), how it shows (showType: cards, or a web page at showUrl / foreignUrl) and for which platform.
 */
public class UserTagInfo implements Serializable {

    private String id;
    private String name;
    private String tagIdentifier;
    private int tagType;
    private int showType;
    private String showUrl;
    private String foreignUrl;
    private int platform;
    /** 1 when the user may edit the page. */
    private int isPageEdit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagIdentifier() {
        return tagIdentifier;
    }

    public void setTagIdentifier(String tagIdentifier) {
        this.tagIdentifier = tagIdentifier;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getForeignUrl() {
        return foreignUrl;
    }

    public void setForeignUrl(String foreignUrl) {
        this.foreignUrl = foreignUrl;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getIsPageEdit() {
        return isPageEdit;
    }

    public void setIsPageEdit(int isPageEdit) {
        this.isPageEdit = isPageEdit;
    }
}
