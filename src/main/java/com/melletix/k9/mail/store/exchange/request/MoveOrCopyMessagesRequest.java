package com.melletix.k9.mail.store.exchange.request;

/**
 * Body of the Exchange gateway's move and copy calls: the items and the target folder.
 */
public class MoveOrCopyMessagesRequest {

    private String[] itemIds;
    private String folderId;

    public String[] getItemIds() {
        return itemIds;
    }

    public void setItemIds(String[] itemIds) {
        this.itemIds = itemIds;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
}
