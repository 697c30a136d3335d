package com.branoro.map.sdk.model;

import java.io.Serializable;

/**
 * The tabs of a workplace page, as the tab editor gets them.
 */
public class WorkplaceTagInfo implements Serializable {

    private java.util.List<EditTagsInfo> tags;

    public java.util.List<EditTagsInfo> getTags() {
        return tags;
    }

    public void setTags(java.util.List<EditTagsInfo> tags) {
        this.tags = tags;
    }
}
