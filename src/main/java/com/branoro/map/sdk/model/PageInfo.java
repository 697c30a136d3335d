package com.branoro.map.sdk.model;

import java.io.Serializable;

/**
 * A workplace page's configuration: its id (the configId of its tabs and cards) and whether the user may edit it.
 */
public class PageInfo implements Serializable {

    private String id;
    /** 1 when the user may edit the page. */
    private int isPageEdit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsPageEdit() {
        return isPageEdit;
    }

    public void setIsPageEdit(int isPageEdit) {
        this.isPageEdit = isPageEdit;
    }
}
