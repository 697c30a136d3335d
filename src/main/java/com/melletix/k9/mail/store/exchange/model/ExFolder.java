package com.melletix.k9.mail.store.exchange.model;

/**
 * A folder of the Exchange gateway's folder tree; the folder call (getFolder) gives its counts too.
 */
public class ExFolder {

    private String folderId;
    private String displayName;
    private int childFolderCount;
    private int totalCount;
    private int unreadCount;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getChildFolderCount() {
        return childFolderCount;
    }

    public void setChildFolderCount(int childFolderCount) {
        this.childFolderCount = childFolderCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
