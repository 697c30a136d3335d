package com.melletix.k9.mail.store.exchange.request;

/**
 * Body of the Exchange gateway's call that reads one folder.
 */
public class GetFolderRequest {

    private String folderId;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
}
