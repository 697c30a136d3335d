package com.drarezo.mail.controller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.mail.Account;

/**
 * Callbacks of the messaging controller. Every callback does nothing here; a screen overrides
 * the ones it shows. A listener added to a screen's lifecycle goes inactive when the screen is
 * destroyed, and the controller then drops it instead of calling it.
 */
public class MessagingListener implements LifecycleObserver {

    private volatile boolean mActive = true;

    /** False once the lifecycle it observes was destroyed. */
    public boolean isActive() {
        return mActive;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifecycleDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        mActive = false;
    }

    public void listFoldersStarted(Account account) {
    }

    public void listFoldersFinished(Account account) {
    }

    public void listFoldersFailed(Account account, String message) {
    }

    public void synchronizeMailboxStarted(Account account, String folder) {
    }

    public void synchronizeMailboxProgress(Account account, String folder, int completed, int total) {
    }

    public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {
    }

    public void synchronizeMailboxFailed(Account account, String folder, String message) {
    }

    public void loadMessageRemoteStarted(Account account, String folder, String uid) {
    }

    public void loadMessageRemoteFinished(Account account, String folder, String uid) {
    }

    public void loadMessageRemoteFailed(Account account, String folder, String uid, Throwable t) {
    }

    public void folderStatusChanged(Account account, String folderName, int unreadMessageCount) {
    }

    public void sendPendingMessagesStarted(Account account) {
    }

    public void sendPendingMessagesCompleted(Account account) {
    }

    public void sendPendingMessagesSuccess(Account account) {
    }

    public void sendPendingMessagesFailed(Account account, Throwable throwable) {
    }

    public void messageDeleted(Account account, String folder, String messageId) {
    }

    public void remoteSearchStarted(String folder) {
    }

    public void remoteSearchFinished(String folder, int numResults, int maxResults) {
    }

    public void remoteSearchFailed(String folder, String err) {
    }
}
