package com.belrozo.videobox.view.mm;

/**
 * A contact row of the pickers: the row's id, the buddy's jid and name.
 */
public class MMBuddyItem {

    private String itemId;
    private String buddyJid;
    private String screenName;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getBuddyJid() {
        return buddyJid;
    }

    public void setBuddyJid(String buddyJid) {
        this.buddyJid = buddyJid;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public String toString() {
        return screenName == null ? String.valueOf(buddyJid) : screenName;
    }
}
