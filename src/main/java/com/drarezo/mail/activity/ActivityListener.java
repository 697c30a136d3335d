package com.drarezo.mail.activity;

import com.drarezo.mail.Account;
import com.drarezo.mail.controller.MessagingListener;

/**
 * The listener a mail list screen hands out (getActivityListener): a {@link MessagingListener}
 * that also remembers which folder is being synchronized and how far it is, for the screen to
 * show its progress.
 */
public class ActivityListener extends MessagingListener {

    private String loadingFolderName;
    private int folderCompleted;
    private int folderTotal;

    public String getLoadingFolderName() {
        return loadingFolderName;
    }

    /** Progress of the running folder sync in percent, 0 when none runs. */
    public int getFolderProgress() {
        return folderTotal <= 0 ? 0 : folderCompleted * 100 / folderTotal;
    }

    @Override
    public void synchronizeMailboxStarted(Account account, String folder) {
        loadingFolderName = folder;
        folderCompleted = 0;
        folderTotal = 0;
    }

    @Override
    public void synchronizeMailboxProgress(Account account, String folder, int completed, int total) {
        folderCompleted = completed;
        folderTotal = total;
    }

    @Override
    public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {
        loadingFolderName = null;
        folderCompleted = 0;
        folderTotal = 0;
    }

    @Override
    public void synchronizeMailboxFailed(Account account, String folder, String message) {
        loadingFolderName = null;
        folderCompleted = 0;
        folderTotal = 0;
    }
}
