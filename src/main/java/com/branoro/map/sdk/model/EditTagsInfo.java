package com.branoro.map.sdk.model;

import java.io.Serializable;

/**
 * A tab in the tab editor: its kind (tagType 0 is the fixed first tab), its module (widgetId), name, lock (isLock 1) and whether the user may use it.
 */
public class EditTagsInfo implements Serializable {

    private String id;
    private String widgetId;
    private String name;
    private int tagType;
    /** 1 when the tab can't be moved or removed. */
    private int isLock;
    /** Whether the user may use the tab. */
    private boolean auth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
