package com.melletix.k9.mail.store;

import com.melletix.k9.mail.NetworkType;

/**
 * What a store needs of the account it serves: its URIs, its folder roles (which a store may
 * learn from the server and set) and its connection preferences.
 */
public interface StoreConfig {

    String getUuid();

    String getStoreUri();

    String getTransportUri();

    boolean isSubscribedFoldersOnly();

    boolean useCompression(NetworkType type);

    String getInboxFolderName();

    void setInboxFolderName(String name);

    void setAutoExpandFolderName(String name);

    String getDraftsFolderName();

    void setDraftsFolderName(String name);

    void setTrashFolderName(String name);

    void setSpamFolderName(String name);

    void setSentFolderName(String name);

    int getDisplayCount();

    /**
     * The server certificate (DER, Base64) the user accepted for the incoming or the outgoing
     * server, or null; TLS connections trust it besides the platform's certificates.
     */
    default String getAcceptedCertificate(boolean incoming) {
        return null;
    }

    /** The unread messages of the folder as the device keeps them (where the server keeps no read state). */
    default int getUnreadOnDevice(String folderName) {
        return 0;
    }
}
