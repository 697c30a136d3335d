/*
 * Starts the app's mail screens through implicit intents whose action is the package name plus an
 * activity suffix, passing recipient or reset flags as extras and showing a toast when no activity
 * answers. Message-level calls go through the default account from AccountManager: getUnreadCount
 * and detail throw MailAuthException when there is none, while openMailFromSN falls back to
 * openMail. detail sends a message reference to the viewer, or to the draft composer when the
 * folder is the drafts folder. init gives one HostMailSettings object to MailSDK as both its
 * config and its mail API.
 */
package com.branoro.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.drarezo.base.McLifecycleProvider;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.HostMailSettings;
import com.drarezo.mail.MailAuthException;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.activity.MessageViewActivity;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.mailnotify.info.MailNotifyInfo;

import com.drarezo.mail.AccountManager;
import app.base.mail.message.MessageReference;
import app.base.mail.message.compose.MessageComposer;

import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MailUtil {
    /**
     * Appended to the package name to form the intent action when the SDK supports several
     * accounts; otherwise the suffix ".AccountValidateActivity" is used.
     */
    public static final String mailActivitySuffix = ".AddMailActivity";

    @McAspect
    public static void init(Context context) {
        // One settings instance is registered twice, so the SDK's config and mail API are backed
        // by the same object.
        HostMailSettings settings = new HostMailSettings();
        MailSDK.getInstance().setConfig(settings);
        MailSDK.getInstance().setMailApi(settings);
    }

    @McAspect
    public static void clear() {
    }

    @McAspect
    public static String getMailClassName() {
        // For a package "a.b" with multi-account support the action becomes "a.b.AddMailActivity",
        // and without it "a.b.AccountValidateActivity".
        return MailSDK.getInstance().isSupportMultiAccount() ? mailActivitySuffix : ".AccountValidateActivity";
    }

    /**
     * @param context 入参
     * @param name    收件人名字
     * @param email   收件人邮箱
     */
    public static void sendMail(Context context, String name, String email) {
        try {
            // The action string names no component, so if no activity declares it, startActivity
            // throws and the catch below logs the error and shows the toast.
            Intent intent = new Intent(context.getPackageName() + getMailClassName());
            intent.putExtra("personal", name);
            intent.putExtra("account", email);
            intent.putExtra("toSend", true);
            context.startActivity(intent);
        } catch (Exception e) {
            MLog.e(e);
            showSdkMissingToast(context);
        }
    }

    /**
     * Asks the mail screen to reset its configuration; failures show the toast without being
     * logged.
     */
    public static void resetMail(Context context) {
        try {
            Intent intent = new Intent(context.getPackageName() + getMailClassName());
            intent.putExtra("resetConfig", true);
            context.startActivity(intent);
        } catch (Exception e) {
            showSdkMissingToast(context);

        }
    }

    public static void showSdkMissingToast(Context context) {
        ToastUtils.showShort(context, "Can out find mail sdk");
    }

    @McAspect
    @Nullable
    public static JSONArray getMailList(int top) {
        return null;
    }

    @NotNull
    public static Integer getUnreadCount() {
        // getUnreadCount declares no checked exception, so MailAuthException reaches callers
        // unchecked when no default account exists; callers must catch it or confirm login first.
        if (AccountManager.getInstance(ConnectApplication.getInstance()).getDefaultAccount() == null) {
            throw new MailAuthException("mail has not login!");
        }
        return MailSDK.getUnreadCount(ConnectApplication.getInstance());
    }

    /**
     * Same launch as the name/email overload, but recipients travel as one "addresses" string and
     * no name is sent.
     */
    public static void sendMail(Context context, String addresses) {
        try {
            Intent intent = new Intent(context.getPackageName() + getMailClassName());
            intent.putExtra("addresses", addresses);
            intent.putExtra("toSend", true);
            context.startActivity(intent);
        } catch (Exception e) {
            MLog.e(e);
            showSdkMissingToast(context);
        }
    }

    /**
     * Opens the mail of a service number's mail notice (in its folder, else the inbox); without a mail
     * account yet, the mail entry (its setup) opens instead.
     */
    @McAspect
    public static void openMailFromSN(Context context, MailNotifyInfo mailNotifyInfo) {
        Account account = AccountManager.getInstance(ConnectApplication.getInstance()).getDefaultAccount();
        // A missing account, a null notice or an empty email id all fall back to opening the mail
        // entry rather than throwing as detail would.
        if (account == null || mailNotifyInfo == null || TextUtils.isEmpty(mailNotifyInfo.getEmailId())) {
            openMail(context);
            return;
        }
        String folder = mailNotifyInfo.getFolderName();
        // An empty folder name selects the account's inbox; detail then builds the reference from
        // the default account's uuid, not from the uuid passed here.
        detail(context, mailNotifyInfo.getEmailId(), account.getUuid(),
                TextUtils.isEmpty(folder) ? account.getInboxFolderName() : folder);
    }


    @McAspect
    public static void detail(@Nullable Context context, @Nullable String emailId, @Nullable String accountUuid, @Nullable String folderName) {
        // The accountUuid argument is not read; the reference always uses the current default
        // account, and without one a MailAuthException is thrown.
        Account account = AccountManager.getInstance(ConnectApplication.getInstance()).getDefaultAccount();
        if (account == null) {
            throw new MailAuthException("mail has not login!");
        }
        String uuid = account.getUuid();
        // Example: folderName "Drafts" matching the account's drafts folder sends the reference to
        // MessageComposer.editDraft; any other folder opens MessageViewActivity.
        MessageReference reference = new MessageReference(uuid, folderName, emailId, null);
        // Drafts are reopened in the composer, other messages in the viewer
        if (!TextUtils.equals(folderName, account.getDraftsFolderName())
                && !TextUtils.equals(reference.getFolderName(), account.getDraftsFolderName())) {
            MessageViewActivity.start(context, reference, 0);
        } else {
            MessageComposer.editDraft(context, reference);
        }
    }

    @McAspect
    public static void openMail(Context context) {
        MailSDK.openMail(context);
    }

    @McAspect
    public static void showMailUnreadCount(@NonNull McLifecycleProvider provider, @NonNull Consumer<Integer> onNext) {

    }

    /**
     * Callback pair for sync, one method for success and one for failure.
     */
    public interface MailSyncListener {
        void onSuccess();

        void onFail();
    }

    @McAspect
    public static void sync(@NotNull MailSyncListener messagingListener) {

    }
}
