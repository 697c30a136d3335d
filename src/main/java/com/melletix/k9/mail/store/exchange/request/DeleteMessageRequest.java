package com.melletix.k9.mail.store.exchange.request;

/**
 * Body of the Exchange gateway's delete call: the item ids to delete.
 */
public class DeleteMessageRequest {

    private String[] itemIds;

    public String[] getItemIds() {
        return itemIds;
    }

    public void setItemIds(String[] itemIds) {
        this.itemIds = itemIds;
    }
}
