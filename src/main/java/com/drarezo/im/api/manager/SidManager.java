package com.drarezo.im.api.manager;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.type.SidType;

/**
 * Session ids: how they are built from user ids and app keys, and what kind of session they name.
 */
public interface SidManager {

    static SidManager get() {
        return MIMClient.getManager(SidManager.class);
    }

    /**
     * The one-to-one sid of two users, the same whichever side builds it.
     */
    String getChatSid(String uid1, String uid2);

    /**
     * Makes a one-to-one sid unique for a peer under another app key (cross-domain chat).
     */
    String createUniqueSid(String sid, String fromAppKey, String toAppKey);

    /**
     * The peer's app key: that of a cross-domain sid, else this app's own.
     */
    String getCrossDomainAppkey(String sid);

    /**
     * The sid without its cross-domain part.
     */
    String getOriginalSid(String sid);

    /**
     * The peer's id in a one-to-one sid whose ids are joined by separator.
     */
    String getToId(String sid, String separator);

    String getToId(String sid);

    SidType getType(String sid);

    boolean isGroupChat(String sid);

    boolean isFileTransfer(String sid);
}
