package com.melletix.k9.mail.store.imap;

import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.internet.MimeMessage;

/** A message of an IMAP folder, read from the server's copy. */
public class ImapMessage extends MimeMessage {

    ImapMessage(String uid, Folder folder) {
        setUid(uid);
        setFolder(folder);
    }
}
