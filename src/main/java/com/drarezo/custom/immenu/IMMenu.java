/*
 * Plain data holder for one IM menu entry and, nested, the parameters attached to it.
 * IMMenuProvider fills it with Gson, both from the menu config response and from the cached copy
 * of that response. Gson matches JSON keys to these field names, so renaming a field leaves it at
 * its default for both fresh and cached data, with no error. Fields are public and also have
 * getters and setters; either path reads and writes the same field, and no method checks or
 * changes a value.
 */
package com.drarezo.custom.immenu;

import java.util.List;

public class IMMenu {
    public String id;
    public String widgetName;
    public String widgetIdentify;
    public String tagName;
    /**
     * IMMenuProvider passes this string to Glide as the image to load and also uses it as the key
     * of its icon map, so IMMenuProvider.getTagIcon finds an icon only when given this exact
     * value.
     */
    public String tagIcon;
    public String mobileUrl;
    public String pcUrl;
    /**
     * A boolean missing from the JSON stays false, the same as an explicit false.
     */
    public boolean supportMobile;
    public boolean supportPc;
    public boolean available;
    /**
     * Stays 0 when the key is absent from the JSON.
     */
    public int modType;
    public String createUid;
    public String createTime;
    public String updateUid;
    public String updateTime;
    /**
     * Null when the JSON has no such key; an empty JSON array gives an empty list instead.
     */
    public List<MenuAction> widgetParamRelList;

    public String getId() {
        return id;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public String getWidgetIdentify() {
        return widgetIdentify;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public boolean isSupportMobile() {
        return supportMobile;
    }

    public boolean isSupportPc() {
        return supportPc;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getModType() {
        return modType;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateUid() {
        return updateUid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the stored list itself, so changes made through it change this menu.
     */
    public List<MenuAction> getWidgetParamRelList() {
        return widgetParamRelList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public void setWidgetIdentify(String widgetIdentify) {
        this.widgetIdentify = widgetIdentify;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public void setSupportMobile(boolean supportMobile) {
        this.supportMobile = supportMobile;
    }

    public void setSupportPc(boolean supportPc) {
        this.supportPc = supportPc;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setModType(int modType) {
        this.modType = modType;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUid(String updateUid) {
        this.updateUid = updateUid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWidgetParamRelList(List<MenuAction> widgetParamRelList) {
        this.widgetParamRelList = widgetParamRelList;
    }

    /**
     * Static, so its instances exist without any enclosing IMMenu; Gson builds one for each
     * element of widgetParamRelList.
     */
    public static class MenuAction {
        public String id;
        public String widgetId;
        public String paramId;
        public String paramKey;
        public String paramName;
        public String paramType;
        public String outParamKey;
        public String convertRule;

        public String getId() {
            return id;
        }

        public String getWidgetId() {
            return widgetId;
        }

        public String getParamId() {
            return paramId;
        }

        public String getParamKey() {
            return paramKey;
        }

        public String getParamName() {
            return paramName;
        }

        public String getParamType() {
            return paramType;
        }

        public String getOutParamKey() {
            return outParamKey;
        }

        public String getConvertRule() {
            return convertRule;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWidgetId(String widgetId) {
            this.widgetId = widgetId;
        }

        public void setParamId(String paramId) {
            this.paramId = paramId;
        }

        public void setParamKey(String paramKey) {
            this.paramKey = paramKey;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public void setParamType(String paramType) {
            this.paramType = paramType;
        }

        public void setOutParamKey(String outParamKey) {
            this.outParamKey = outParamKey;
        }

        public void setConvertRule(String convertRule) {
            this.convertRule = convertRule;
        }
    }
}
