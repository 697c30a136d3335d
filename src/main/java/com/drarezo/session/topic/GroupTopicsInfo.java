/*
 * Holds one page of group topics as returned by the topic list request, plus a flat per-topic
 * record. TopicHelper.queryTopicReply reads the list from this page, writes each entry to the
 * local database and caches the list by group id. The paging counters only carry what the server
 * reports.
 */
package com.drarezo.session.topic;

import com.drarezo.im.api.model.TopicInfo;

import java.util.List;

public class GroupTopicsInfo {

    public int total;
    public int pageSize;
    /**
     * pageNum and pageSize echo the paging the server applied; the list request sends only
     * pageSize, not a page number.
     */
    public int pageNum;
    /**
     * queryTopicReply loops over this list without a null check and caches the same instance, so
     * each response must carry it.
     */
    public List<TopicInfo> list;

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<TopicInfo> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setList(List<TopicInfo> list) {
        this.list = list;
    }

    /**
     * A topic entry with its fields stored flat: files and images as single strings, mentions as
     * an untyped list, and the creation time as a long.
     */
    public static class ListDTO {

        public String ownerName;
        public String content;
        public String files;
        public String images;
        public List<?> at;
        public String title;
        public String groupId;
        public String ownerUid;
        public long createTime;
        public String appKey;
        public String topicId;
        /**
         * Exposed through isSubscribed, the boolean getter form, rather than getSubscribed.
         */
        public boolean subscribed;
        public boolean isSubscribed() {
            return subscribed;
        }

        public void setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getContent() {
            return content;
        }

        public String getFiles() {
            return files;
        }

        public String getImages() {
            return images;
        }

        public List<?> getAt() {
            return at;
        }

        public String getTitle() {
            return title;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getOwnerUid() {
            return ownerUid;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setAt(List<?> at) {
            this.at = at;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setOwnerUid(String ownerUid) {
            this.ownerUid = ownerUid;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }
    }
}
