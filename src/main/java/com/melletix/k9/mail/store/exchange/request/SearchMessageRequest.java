package com.melletix.k9.mail.store.exchange.request;

/**
 * Body of the Exchange gateway's search call: the folder, the text and the page.
 */
public class SearchMessageRequest {

    private String folderId;
    private String queryString;
    private int offset;
    private int pageSize;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
