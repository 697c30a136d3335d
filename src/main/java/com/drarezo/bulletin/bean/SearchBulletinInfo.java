/*
 * Plain holder for one search hit, with public fields and matching getters and setters but no
 * logic. It is the element type of SearchBulletinResult.itemList, so Gson fills it while parsing
 * that list. No field has @SerializedName, so Gson binds each one only to a key spelled exactly
 * like the field, suffixes such as _ss, _t, _tl, _s and _tdt included. Renaming a field therefore
 * leaves it at its default without any error. Keys with no matching field are ignored.
 */
package com.drarezo.bulletin.bean;

import java.util.List;

public class SearchBulletinInfo {

    /**
     * The List<String> fields here, such as content, type and highLight_title, need a JSON array
     * in the reply; Gson fails to parse a plain string into a list.
     */
    public List<String> content;
    public List<String> tag_ss;
    public long tstamp;
    public List<String> right;
    public List<String> right_ext;
    public List<String> ip_right;
    public List<String> user_right;
    public String source_s;
    public List<String> imgUrl_ss;
    public String summary_t;
    /**
     * jobId_tl and appId_tl are int while bt_tl is long, so these two cannot hold values beyond
     * 2147483647.
     */
    public int jobId_tl;
    public String url;
    public String id;
    public List<String> other_mobileViewUrl;
    public int appId_tl;
    /**
     * Bound to a key spelled _version_ exactly, leading and trailing underscores included.
     */
    public long _version_;
    /**
     * The long time fields (date, lastModified, publishedDate, updatedDate, createTime_tdt,
     * updateTime, tstamp) stay 0 when their key is absent, which cannot be told apart from a real
     * zero.
     */
    public long date;
    public long lastModified;
    public List<String> highLight_title;
    public String title;
    public List<String> type;
    public long publishedDate;
    public List<String> highLight_content;
    public String docId;
    public long updatedDate;
    public long createTime_tdt;
    public long bt_tl;
    /**
     * Kept as double so fractional values from the reply are not truncated.
     */
    public double score;
    public long updateTime;

    /**
     * Getters return the stored references directly, so a caller that changes a returned list
     * changes this object too.
     */
    public int getAppId_tl() {
        return appId_tl;
    }

    public long getBt_tl() {
        return bt_tl;
    }

    public List<String> getContent() {
        return content;
    }

    public long getCreateTime_tdt() {
        return createTime_tdt;
    }

    public long getDate() {
        return date;
    }

    public String getDocId() {
        return docId;
    }

    public List<String> getHighLight_content() {
        return highLight_content;
    }

    public List<String> getHighLight_title() {
        return highLight_title;
    }

    public String getId() {
        return id;
    }

    public List<String> getImgUrl_ss() {
        return imgUrl_ss;
    }

    public List<String> getIp_right() {
        return ip_right;
    }

    public int getJobId_tl() {
        return jobId_tl;
    }

    public long getLastModified() {
        return lastModified;
    }

    public List<String> getOther_mobileViewUrl() {
        return other_mobileViewUrl;
    }

    public long getPublishedDate() {
        return publishedDate;
    }

    public List<String> getRight() {
        return right;
    }

    public List<String> getRight_ext() {
        return right_ext;
    }

    public double getScore() {
        return score;
    }

    public String getSource_s() {
        return source_s;
    }

    public String getSummary_t() {
        return summary_t;
    }

    public List<String> getTag_ss() {
        return tag_ss;
    }

    public String getTitle() {
        return title;
    }

    public long getTstamp() {
        return tstamp;
    }

    public List<String> getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUser_right() {
        return user_right;
    }

    public long get_version_() {
        return _version_;
    }

    /**
     * Setters keep the given reference as is; a list passed in and later modified by the caller
     * changes this object as well.
     */
    public void setAppId_tl(int appId_tl) {
        this.appId_tl = appId_tl;
    }

    public void setBt_tl(long bt_tl) {
        this.bt_tl = bt_tl;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public void setCreateTime_tdt(long createTime_tdt) {
        this.createTime_tdt = createTime_tdt;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setHighLight_content(List<String> highLight_content) {
        this.highLight_content = highLight_content;
    }

    public void setHighLight_title(List<String> highLight_title) {
        this.highLight_title = highLight_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl_ss(List<String> imgUrl_ss) {
        this.imgUrl_ss = imgUrl_ss;
    }

    public void setIp_right(List<String> ip_right) {
        this.ip_right = ip_right;
    }

    public void setJobId_tl(int jobId_tl) {
        this.jobId_tl = jobId_tl;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setOther_mobileViewUrl(List<String> other_mobileViewUrl) {
        this.other_mobileViewUrl = other_mobileViewUrl;
    }

    public void setPublishedDate(long publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public void setRight_ext(List<String> right_ext) {
        this.right_ext = right_ext;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSource_s(String source_s) {
        this.source_s = source_s;
    }

    public void setSummary_t(String summary_t) {
        this.summary_t = summary_t;
    }

    public void setTag_ss(List<String> tag_ss) {
        this.tag_ss = tag_ss;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTstamp(long tstamp) {
        this.tstamp = tstamp;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_right(List<String> user_right) {
        this.user_right = user_right;
    }

    public void set_version_(long _version_) {
        this._version_ = _version_;
    }
}
