package com.melletix.k9.mail.store.exchange.request;

/**
 * Body of the Exchange gateway's call that sets the read or the flagged state (1 set, 0 cleared) of items.
 */
public class MarkMessagesReadOrFlaggedRequest {

    private String[] itemIds;
    private Integer isRead;
    private Integer flag;

    public String[] getItemIds() {
        return itemIds;
    }

    public void setItemIds(String[] itemIds) {
        this.itemIds = itemIds;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
