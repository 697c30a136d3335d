package com.drarezo.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.AccountManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.mail.controller.MessagingController;
import app.base.mail.message.MessageReference;
import app.base.mail.model.LoadedMessage;
import app.base.mail.model.LocalMessage;

/**
 * Loads a stored message for the message screen off the main thread and reports each step to
 * the screen's callbacks on the main thread: the message itself (onMessageSet), then the
 * message ready to show (onMessageLoaded the first time, onMessageRefreshed after), or an error.
 */
public class MessageLoaderHelper {

    public interface MessageLoaderCallbacks {
        void onMessageLoaded(LoadedMessage message);

        void onLoadError();

        void onLoadingHidden();

        void showLoading();

        void onLoadCompleted();

        void onLoadCancelled();

        void onProgress(int current, int max);

        void onMessageSet(LocalMessage localMessage);

        void onStartIntentSender(IntentSender intentSender, int requestCode, Intent fillIntent, int flagsMask,
                                 int flagValues, int extraFlags);

        void onMessageRefreshed(LoadedMessage message);
    }

    private final Context context;
    private final LoaderManager loaderManager;
    private final FragmentManager fragmentManager;
    private final MessageLoaderCallbacks callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private MessageReference messageReference;
    private LoadedMessage loadedMessage;
    private boolean cancelled;

    public MessageLoaderHelper(Context context, LoaderManager loaderManager, FragmentManager fragmentManager,
                               MessageLoaderCallbacks callbacks) {
        this.context = context;
        this.loaderManager = loaderManager;
        this.fragmentManager = fragmentManager;
        this.callbacks = callbacks;
    }

    /**
     * Loads (again) the message the reference names. The cached state of a previous load is not
     * used; the second argument is accepted for callers that pass none.
     */
    public void reloadMessage(MessageReference reference, Parcelable cachedState) {
        messageReference = reference;
        cancelled = false;
        callbacks.showLoading();
        executor.execute(() -> {
            try {
                Account account = AccountManager.getInstance(context).getAccount(reference.getAccountUuid());
                if (account == null) {
                    throw new IllegalStateException("no account " + reference.getAccountUuid());
                }
                LocalMessage message = MessagingController.getInstance(context)
                        .loadMessage(account, reference.getFolderName(), reference.getUid());
                LoadedMessage loaded = new LoadedMessage(message);
                loaded.prepareContent();
                mainHandler.post(() -> deliver(message, loaded));
            } catch (Exception e) {
                MLog.e(e);
                mainHandler.post(() -> {
                    callbacks.onLoadingHidden();
                    if (!cancelled) {
                        callbacks.onLoadError();
                    }
                });
            }
        });
    }

    private void deliver(LocalMessage message, LoadedMessage loaded) {
        callbacks.onLoadingHidden();
        if (cancelled) {
            callbacks.onLoadCancelled();
            return;
        }
        callbacks.onMessageSet(message);
        boolean first = loadedMessage == null;
        loadedMessage = loaded;
        if (first) {
            callbacks.onMessageLoaded(loaded);
        } else {
            callbacks.onMessageRefreshed(loaded);
        }
        callbacks.onLoadCompleted();
    }

    /** The attachments it waited for are on the device now: shows the message again. */
    public void notifyLoadDone() {
        if (messageReference != null) {
            reloadMessage(messageReference, null);
        }
    }

    /**
     * Stops reporting the running load while the screen is recreated (configuration change); a
     * new reloadMessage reports again.
     */
    public void pause() {
        cancelled = true;
    }

    /** The screen is gone for good: nothing is reported any more and the worker thread ends. */
    public void release() {
        cancelled = true;
        executor.shutdown();
    }
}
