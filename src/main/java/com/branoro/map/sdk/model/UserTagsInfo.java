package com.branoro.map.sdk.model;

import java.io.Serializable;

/**
 * The tabs of the user's workplace page.
 */
public class UserTagsInfo implements Serializable {

    private java.util.List<UserTagInfo> tags;

    public java.util.List<UserTagInfo> getTags() {
        return tags;
    }

    public void setTags(java.util.List<UserTagInfo> tags) {
        this.tags = tags;
    }
}
