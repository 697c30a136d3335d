/*
 * Holds one page of bulletin search results: the hits in itemList plus the paging figures pageNo,
 * pageSize, total and queryTime. Each field is tied to its JSON key by @SerializedName, so a Java
 * field can be renamed without breaking parsing as long as the annotation keeps the key.
 */
package com.drarezo.bulletin.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBulletinResult {

    /**
     * Left null rather than empty when the reply has no itemList key.
     */
    @SerializedName("itemList")
    public List<SearchBulletinInfo> itemList;

    @SerializedName("pageNo")
    public int pageNo;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("queryTime")
    public double queryTime;

    /**
     * Read from its own key, separately from itemList, so it need not equal the number of items on
     * this page.
     */
    @SerializedName("total")
    public int total;


    public List<SearchBulletinInfo> getItemList() {
        return itemList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public double getQueryTime() {
        return queryTime;
    }

    public int getTotal() {
        return total;
    }

    public void setItemList(List<SearchBulletinInfo> itemList) {
        this.itemList = itemList;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryTime(double queryTime) {
        this.queryTime = queryTime;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
