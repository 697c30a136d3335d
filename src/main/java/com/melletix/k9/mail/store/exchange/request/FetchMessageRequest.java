package com.melletix.k9.mail.store.exchange.request;

/**
 * Body of the Exchange gateway's call that fetches one message.
 */
public class FetchMessageRequest {

    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
