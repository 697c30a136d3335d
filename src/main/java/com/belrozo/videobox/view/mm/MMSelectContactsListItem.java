package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * A row of the contact picker: a contact of the address book, or a stand-in (fake) row for a
 * group or for several picked members.
 */
public class MMSelectContactsListItem extends MMBuddyItem {

    @Nullable
    private IMAddrBookItem addrBookItem;
    private boolean fakeContactsListItem;

    public MMSelectContactsListItem() {
    }

    public MMSelectContactsListItem(@Nullable IMAddrBookItem item) {
        addrBookItem = item;
        if (item != null) {
            setItemId(item.getJid());
            setBuddyJid(item.getJid());
            setScreenName(item.getScreenName());
        }
    }

    @Nullable
    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public boolean isFakeContactsListItem() {
        return fakeContactsListItem;
    }

    public void setFakeContactsListItem(boolean fake) {
        fakeContactsListItem = fake;
    }
}
