package com.melletix.k9.mail.store.exchange.request;

/**
 * Body of the Exchange gateway's folder tree call: the folder whose children are listed.
 */
public class GetFolderListRequest {

    private String parentFolderId;

    public String getParentFolderId() {
        return parentFolderId;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }
}
